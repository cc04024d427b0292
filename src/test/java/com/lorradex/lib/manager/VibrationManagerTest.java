package com.lorradex.lib.manager;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class VibrationManagerTest {

	private final VibrationManager manager = new VibrationManager();

	@Test
	public void dutyCycleSetsTheWidthsAndIntensitySetsWhichComesFirst() {
		// |2 * 0.7 - 1| = 0.4 of 500 ms: on periods of 200 ms, off periods of 1 ms.
		assertArrayEquals(new long[] {1, 200, 1, 200}, manager.genVibratorPattern(0.7f, 500));
		assertArrayEquals(new long[] {200, 1, 200, 1}, manager.genVibratorPattern(0.3f, 500));
	}

	@Test
	public void fullIntensityHasNoOffPeriod() {
		assertArrayEquals(new long[] {0, 1000}, manager.genVibratorPattern(1f, 1000));
	}
}
