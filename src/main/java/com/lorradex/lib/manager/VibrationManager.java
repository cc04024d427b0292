/*
 * Builds a pattern that alternates a long width and a short width; the farther intensity is from
 * 0.5, the longer the long width.
 */
package com.lorradex.lib.manager;

public class VibrationManager {

	public VibrationManager() {
		super();
	}

	public long[] genVibratorPattern(float intensity, long duration) {

		float dutyCycle = Math.abs(2f * intensity - 1f);
		long hWidth = (long) (dutyCycle * (duration - 1)) + 1;
		long lWidth = dutyCycle == 1 ? 0 : 1;

		// Example: intensity 0.75 and duration 100 give widths 50 and 1, and a length of
		// (int)(200/51) = 3, so the pattern is [1,50,1].
		int pLength = (int) (2f * ((float) duration / (hWidth + lWidth)));

		long[] pattern = new long[pLength];
		for (int i = 0; i < pLength; i++) {
			pattern[i] = intensity < 0.5f ? i % 2 == 0 ? hWidth : lWidth : i % 2 == 0 ? lWidth : hWidth;
		}

		return pattern;
	}

}
