package com.lorradex.lib.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.lorradex.lib.exception.ShakeEventManagerExecption;
import com.lorradex.lib.listener.ShakeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShakeEventManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> calls = new ArrayList<>();
	private final ShakeEventManager manager = new ShakeEventManager(new ShakeListener() {
		public void onStartShake() { calls.add("start"); }
		public void onShake() { calls.add("shake"); }
		public void onEndShake() { calls.add("end"); }
	});
	private float value;

	/** Sends samples 110 ms apart; a moving sample differs from the one two before it. */
	private void samples(int count, boolean moving) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			if (moving) value += 10f;
			manager.onSensorChanged(SensorEventBuilder.newBuilder()
					.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
					.setValues(new float[] {value, 0f, 0f}).build());
			Thread.sleep(110);
		}
	}

	@Test(expected = ShakeEventManagerExecption.class)
	public void initWithoutAccelerometerThrows() throws ShakeEventManagerExecption {
		manager.init(app);
	}

	@Test
	public void shakeStartsOnTheThirdStrongSampleAndEndsAfterTimeoutWithoutForce() throws Exception {
		shadowOf(app.getSystemService(SensorManager.class))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		manager.init(app);

		// the first sample only sets the reference; two strong samples are too few
		samples(3, true);
		assertEquals(List.of(), calls);
		samples(1, true);
		assertEquals(List.of("start"), calls);

		// still within SHAKE_TIMEOUT of the last strong sample
		samples(2, false);
		assertEquals(List.of("start"), calls);
		samples(5, false);
		assertEquals(List.of("start", "end"), calls);
	}
}
