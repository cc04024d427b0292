package com.lorradex.app.naheulbeuk.chiantos.box;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: subtitles, vibration and volume, kept in the default shared preferences that
 * MainActivity and ChiantosActivity read.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
