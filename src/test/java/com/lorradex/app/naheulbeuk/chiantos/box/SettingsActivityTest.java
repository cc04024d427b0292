package com.lorradex.app.naheulbeuk.chiantos.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/** Opens the settings screen as the gear on home does. */
	private SettingsActivity openSettings() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btn_preferences).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return settings;
	}

	private View volumeRow(SettingsActivity settings) {
		return settings.getListView().getChildAt(2);
	}

	@Test
	public void changesAreStoredUnderTheirKeys() {
		SettingsActivity settings = openSettings();
		ListView list = settings.getListView();
		assertEquals(3, list.getCount());
		assertEquals(settings.getString(R.string.settings_subtilte_title),
				((TextView) list.getChildAt(0).findViewById(android.R.id.title)).getText().toString());

		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(1);
		ViewGroup container = volumeRow(settings).findViewById(R.id.seekBarPrefBarContainer);
		SeekBar volume = (SeekBar) container.getChildAt(0);
		assertEquals(8, volume.getProgress());
		volume.setProgress(3);
		assertEquals("3", ((TextView) volumeRow(settings).findViewById(R.id.seekBarPrefValue)).getText().toString());

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		assertFalse(prefs.getBoolean("subtilteActiv", true));
		assertFalse(prefs.getBoolean("vibratorActiv", true));
		assertEquals(3, prefs.getInt("mediaVol", 8));

		SeekBar reopened = (SeekBar) ((ViewGroup) volumeRow(openSettings())
				.findViewById(R.id.seekBarPrefBarContainer)).getChildAt(0);
		assertEquals(3, reopened.getProgress());
	}
}
