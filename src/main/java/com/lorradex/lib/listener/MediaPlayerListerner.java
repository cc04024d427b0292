/*
 * Contract for swapping the current track, by raw resource id or by Uri, with an optional
 * completion callback, and for starting and stopping playback.
 */
package com.lorradex.lib.listener;

import android.media.MediaPlayer;
import android.net.Uri;

public interface MediaPlayerListerner {
	
	public void changeTrack(int resourceId, MediaPlayer.OnCompletionListener onCompleteListener);
	public void changeTrack(Uri resourcePath, MediaPlayer.OnCompletionListener onCompleteListener);
	public void play();
	public void stop();

}
