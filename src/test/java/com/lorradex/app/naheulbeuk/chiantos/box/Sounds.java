package com.lorradex.app.naheulbeuk.chiantos.box;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helper: every sound lasts one second, and the players that the app creates are kept. */
final class Sounds {

	static final List<MediaPlayer> players = new ArrayList<>();

	static void install() {
		players.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	static MediaPlayer last() {
		return players.get(players.size() - 1);
	}

	/** True when the player was made from the raw resource resId. */
	static boolean isOf(MediaPlayer player, int resId) {
		String uri = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + resId;
		return shadowOf(player).getDataSource().equals(
				DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(uri)));
	}

	static void playToEnd() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}
}
