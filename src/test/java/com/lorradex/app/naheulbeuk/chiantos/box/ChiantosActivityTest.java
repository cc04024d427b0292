package com.lorradex.app.naheulbeuk.chiantos.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ChiantosActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Resources res = app.getResources();

	@Before
	public void setUp() {
		Sounds.install();
	}

	/** Opens the line screen as the app does: the start button on home, then the end of the pop. */
	private ChiantosActivity openLineScreen() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btn_start).performClick();
		Sounds.playToEnd();
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(ChiantosActivity.class, intent).setup().get();
	}

	/** The index of the line whose sound the last player plays. */
	private int playedLine() {
		TypedArray sounds = res.obtainTypedArray(R.array.repliques_list_raw_sound);
		for (int i = 0; i < sounds.length(); i++) {
			if (Sounds.isOf(Sounds.last(), sounds.getResourceId(i, 0))) return i;
		}
		throw new AssertionError("no line sound is playing");
	}

	@Test
	public void showsOneLineThenRevealsButtonsWhenItsSoundEnds() {
		ChiantosActivity activity = openLineScreen();
		int line = playedLine();
		assertTrue(Sounds.last().isPlaying());

		int picture = res.obtainTypedArray(R.array.repliques_list_drawable_perso).getResourceId(line, 0);
		assertEquals(picture, shadowOf(((ImageView) activity.findViewById(R.id.bonbon_img)).getDrawable())
				.getCreatedFromResId());
		int subtitle = res.obtainTypedArray(R.array.repliques_list_string_subtitle).getResourceId(line, 0);
		assertEquals(app.getString(subtitle), ((TextView) activity.findViewById(R.id.text_subtitle)).getText().toString());
		assertEquals(8, app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
		assertNotEquals(View.VISIBLE, activity.findViewById(R.id.btn_replay).getVisibility());
		assertNotEquals(View.VISIBLE, activity.findViewById(R.id.btn_back).getVisibility());

		Sounds.playToEnd();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_replay).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_back).getVisibility());
	}

	@Test
	public void subtitlesOffAndVolumeZeroLeaveSubtitleEmptyAndReplayHidden() {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("subtilteActiv", false).putInt("mediaVol", 0).commit();
		ChiantosActivity activity = openLineScreen();
		assertEquals("", ((TextView) activity.findViewById(R.id.text_subtitle)).getText().toString());
		assertEquals(0, app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));

		Sounds.playToEnd();
		assertNotEquals(View.VISIBLE, activity.findViewById(R.id.btn_replay).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_back).getVisibility());
	}

	@Test
	public void replayPlaysTheSameLineAndBackClosesTheScreen() {
		ChiantosActivity activity = openLineScreen();
		int line = playedLine();
		MediaPlayer first = Sounds.last();
		Sounds.playToEnd();

		activity.findViewById(R.id.btn_replay).performClick();
		assertEquals(line, playedLine());
		assertTrue(Sounds.last().isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void arraysHoldOneLinePerIndex() {
		TypedArray sounds = res.obtainTypedArray(R.array.repliques_list_raw_sound);
		TypedArray pictures = res.obtainTypedArray(R.array.repliques_list_drawable_perso);
		TypedArray names = res.obtainTypedArray(R.array.repliques_list_string_name);
		TypedArray subtitles = res.obtainTypedArray(R.array.repliques_list_string_subtitle);
		for (int i = 0; i < 74; i++) {
			String line = res.getResourceEntryName(sounds.getResourceId(i, 0));
			assertEquals(line, res.getResourceEntryName(subtitles.getResourceId(i, 0)));
			String character = line.substring(0, line.indexOf('_'));
			assertEquals(character, res.getResourceEntryName(pictures.getResourceId(i, 0)));
			assertEquals(character + "_name", res.getResourceEntryName(names.getResourceId(i, 0)));
		}
	}
}
