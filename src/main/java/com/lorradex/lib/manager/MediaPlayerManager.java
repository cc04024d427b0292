package com.lorradex.lib.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.lorradex.lib.listener.MediaPlayerListerner;

public class MediaPlayerManager implements MediaPlayerListerner {

	private MediaPlayer mediaPlayer;
	private Context ctx;

	/**
	 * Sets the global music stream volume at construction, so it affects every app using that
	 * stream.
	 */
	public MediaPlayerManager(Context ctx, int volumeLvl) {
		this.ctx = ctx;
		AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLvl, AudioManager.FLAG_VIBRATE);
	}

	/**
	 * Releases the previous player and replaces it; a null listener leaves no completion callback.
	 * A track that cannot be opened leaves no player.
	 */
	public void setMedia(Uri track, MediaPlayer.OnCompletionListener onCompleteListener) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(ctx, track);
		if (mediaPlayer != null && onCompleteListener != null) {
			mediaPlayer.setOnCompletionListener(onCompleteListener);
		}
	}

	public void setMedia(int track, MediaPlayer.OnCompletionListener onCompleteListener) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(ctx, track);
		if (mediaPlayer != null && onCompleteListener != null) {
			mediaPlayer.setOnCompletionListener(onCompleteListener);
		}
	}

	/**
	 * Does nothing until a track has been set.
	 */
	public void setLooping(boolean loop) {
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(loop);
		}
	}

	/**
	 * Does nothing until a track has been set.
	 */
	public void play() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	public void stop() {
		// Only stops an active player, so calling stop twice is harmless. Pausing and rewinding,
		// unlike MediaPlayer.stop, leaves a player that play can start again.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			mediaPlayer.seekTo(0);
		}
	}

	public void changeTrack(int track, MediaPlayer.OnCompletionListener onCompleteListener) {
		setMedia(track, onCompleteListener);
	}

	public void changeTrack(Uri track, MediaPlayer.OnCompletionListener onCompleteListener) {
		setMedia(track, onCompleteListener);
	}

}
