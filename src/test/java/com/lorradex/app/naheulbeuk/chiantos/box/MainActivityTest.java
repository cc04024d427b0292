package com.lorradex.app.naheulbeuk.chiantos.box;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lorradex.lib.manager.VibrationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private Sensor accelerometer;
	private float shakeValue;

	@Before
	public void setUp() {
		Sounds.install();
	}

	private MainActivity launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	private void addAccelerometer() {
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(app.getSystemService(SensorManager.class)).addSensor(accelerometer);
	}

	/** Sends samples 110 ms apart; a moving sample differs from the one two before it. */
	private void samples(int count, boolean moving) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			if (moving) shakeValue += 10f;
			shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(accelerometer)
							.setValues(new float[] {shakeValue, 0f, 0f}).build());
			Thread.sleep(110);
		}
	}

	private long[] vibration(MainActivity activity) {
		ShadowVibrator vibrator = shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		return vibrator.getPattern();
	}

	@Test
	public void launcherShowsHomeScreen() {
		addAccelerometer();
		MainActivity activity = launch();
		Button start = activity.findViewById(R.id.btn_start);
		assertEquals(app.getString(R.string.btn_start), start.getText().toString());
		assertNotNull(start.getBackground());
		assertNotNull(((ImageButton) activity.findViewById(R.id.btn_preferences)).getDrawable());
		assertNotNull(((ImageView) activity.findViewById(R.id.logo_home)).getDrawable());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.text_shake).getVisibility());
	}

	private void assertStartButtonPlaysPopThenOpensLineScreen() {
		MainActivity activity = launch();
		activity.findViewById(R.id.btn_start).performClick();
		assertTrue(Sounds.isOf(Sounds.last(), R.raw.shpop));
		assertTrue(Sounds.last().isPlaying());
		assertNull(shadowOf(activity).getNextStartedActivity());

		Sounds.playToEnd();
		assertEquals(ChiantosActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startButtonWithoutAccelerometerPlaysPopThenOpensLineScreen() {
		assertStartButtonPlaysPopThenOpensLineScreen();
	}

	@Test
	public void startButtonWithAccelerometerPlaysPopThenOpensLineScreen() {
		addAccelerometer();
		assertStartButtonPlaysPopThenOpensLineScreen();
	}

	@Test
	public void startButtonWithUnreadablePopStaysOnHome() {
		Uri pop = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.shpop);
		ShadowMediaPlayer.addException(DataSource.toDataSource(app, pop), new IOException());
		MainActivity activity = launch();
		activity.findViewById(R.id.btn_start).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shakeVibratesLoopsDiceThenPopsAndOpensLineScreen() throws InterruptedException {
		addAccelerometer();
		MainActivity activity = launch();
		VibrationManager patterns = new VibrationManager();

		samples(4, true);
		assertArrayEquals(patterns.genVibratorPattern(0.7F, 500), vibration(activity));
		MediaPlayer dice = Sounds.last();
		assertTrue(Sounds.isOf(dice, R.raw.shacking));
		assertTrue(dice.isPlaying() && dice.isLooping());

		samples(11, true);
		assertArrayEquals(patterns.genVibratorPattern(0.7F, 300), vibration(activity));

		samples(8, false);
		assertArrayEquals(patterns.genVibratorPattern(0.98F, 1000), vibration(activity));
		assertFalse(dice.isPlaying());
		assertTrue(Sounds.isOf(Sounds.last(), R.raw.shpop));
		assertNull(shadowOf(activity).getNextStartedActivity());
		Sounds.playToEnd();
		assertEquals(ChiantosActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shakeWithVibrationOffDoesNotVibrate() throws InterruptedException {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("vibratorActiv", false).commit();
		addAccelerometer();
		MainActivity activity = launch();

		samples(4, true);
		samples(8, false);
		assertTrue(Sounds.isOf(Sounds.last(), R.raw.shpop));
		assertNull(vibration(activity));
	}

	@Test
	public void gearAndMenuItemOpenSettings() {
		MainActivity activity = launch();
		activity.findViewById(R.id.btn_preferences).performClick();
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.menu_settings)));
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
