package com.lorradex.lib.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.lorradex.app.naheulbeuk.chiantos.box.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerManagerTest {

	@Test
	public void playAfterStopStartsTheTrackAgain() {
		List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		MediaPlayerManager manager = new MediaPlayerManager(RuntimeEnvironment.getApplication(), 8);
		manager.setMedia(R.raw.shpop, null);
		// As on a device, a call the player's state does not allow puts it in error.
		shadowOf(players.get(0)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		manager.play();
		manager.stop();
		assertFalse(players.get(0).isPlaying());

		manager.play();
		assertTrue(players.get(0).isPlaying());
	}
}
