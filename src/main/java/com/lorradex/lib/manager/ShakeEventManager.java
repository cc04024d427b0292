/*
 * Turns accelerometer events into ShakeListener callbacks. init finds the default accelerometer
 * and registers this object at game rate; register and unregister toggle delivery afterwards. Each
 * event first refreshes the shared fields now and speed, then onSensorChanged samples speed at
 * most once per TIME_THRESHOLD window and counts strong samples. It fires onStartShake or onShake
 * when enough of them pile up, and onEndShake after SHAKE_TIMEOUT without one.
 */
package com.lorradex.lib.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lorradex.lib.exception.ShakeEventManagerExecption;
import com.lorradex.lib.listener.ShakeListener;

public class ShakeEventManager implements SensorEventListener {
    // parametres pour determiner si c'est du shaking ou juste un mouvement
    private static final int FORCE_THRESHOLD = 350;
    /**
     * Minimum milliseconds between evaluated samples; events in between only refresh the stored
     * readings.
     */
    private static final int TIME_THRESHOLD = 100;
    /**
     * Milliseconds without a strong sample before the count resets and an ongoing shake ends.
     */
    private static final int SHAKE_TIMEOUT = 500;
    private static final int SHAKE_DURATION = 1000;
    /**
     * Strong samples needed, with no SHAKE_TIMEOUT gap, before a callback fires.
     */
    private static final int SHAKE_COUNT = 3;

    // gestionnaire du capteur
    private SensorManager sManager;
    // accelerometre
    private float xAccel, yAccel, zAccel;
    private float xPreviousAccel, yPreviousAccel, zPreviousAccel;
    private Sensor accelerometer;
    private final float shakeThreshold = 1.5f;
    /**
     * The first event stores its own reading as the previous one, so the next comparison uses real
     * data, not zeroes.
     */
    private boolean firstUpdate = true;
    private boolean isShaking = false;

    private ShakeListener listener;
    private long lastTimeOfForceThreshold, lastTimeOfTimeThreshold, lastTimeOfShakeThreshold;
    private int shakeCount = 0;
    // la vitesse du mouvement
    private float speed;
    /**
     * Written by updateAccelParameters and read by onSensorChanged, so the update must run first
     * on each event.
     */
    private long now;

    public ShakeEventManager(ShakeListener listener) {
        this.listener = listener;
    }

    public void init(Context ctx) throws ShakeEventManagerExecption {
        sManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer, nothing is registered and the caller gets the checked
        // exception.
        if (accelerometer == null) {
            throw new ShakeEventManagerExecption();
        }
        register();
    }

    public void register() {
        sManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void unregister() {
        sManager.unregisterListener(this);
    }

    public boolean hasSensor() {
        return accelerometer != null;
    }

    @Override
    public void onSensorChanged(SensorEvent se) {
        updateAccelParameters(se.values[0], se.values[1], se.values[2]);
        // Example: last strong sample at 1000 ms and now 1600 ms drops the count and ends any
        // shake.
        if ((now - lastTimeOfForceThreshold) > SHAKE_TIMEOUT) {
            shakeCount = 0;
            if (isShaking && listener != null) {
                listener.onEndShake();
                isShaking = false;
            }
        }
        if ((now - lastTimeOfTimeThreshold) > TIME_THRESHOLD) {
            /**
             * If combined force over time is over the threshold, increment
             * shaking count and check if we have reached the right number of
             * shakes just right within the right time limit. If so, fire the
             * onStartShake or onShake method.
             */
            if (speed > FORCE_THRESHOLD) {
                // The sample is counted before the test. The third strong sample fires only if
                // more than SHAKE_DURATION has passed since the last firing; otherwise counting
                // goes on past three.
                if ((++shakeCount >= SHAKE_COUNT) &&
                        (now - lastTimeOfShakeThreshold > SHAKE_DURATION)) {
                    lastTimeOfShakeThreshold = now;
                    shakeCount = 0;
                    if (listener != null) {
                        if (!isShaking) {
                            listener.onStartShake();
                            isShaking = true;
                        } else {
                            listener.onShake();
                        }
                    }
                }
                // Every strong sample, fired or not, postpones the SHAKE_TIMEOUT reset.
                lastTimeOfForceThreshold = now;
            }
            // Set only when a sample is taken, so speed is measured against the last sample's
            // time.
            lastTimeOfTimeThreshold = now;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Stamps now and sets speed to the absolute change of the summed axes, divided by the
     * milliseconds since the last sample and multiplied by 10000. A change of 4 over 100 ms gives
     * 400, above FORCE_THRESHOLD; a change of 3 gives 300. It then shifts the stored readings.
     */
    private void updateAccelParameters(float x, float y, float z) {
        now = System.currentTimeMillis();

        // la difference horraire entre les updates
        long timeDiff = now - lastTimeOfTimeThreshold;
        // la vitesse du mouvement
        speed = Math.abs(x + y + z - xPreviousAccel - yPreviousAccel - zPreviousAccel) / timeDiff * 10000f;

        if (firstUpdate) {
            xPreviousAccel = x;
            yPreviousAccel = y;
            zPreviousAccel = z;
            firstUpdate = false;
        } else {
            xPreviousAccel = xAccel;
            yPreviousAccel = yAccel;
            zPreviousAccel = zAccel;
        }
        xAccel = x;
        yAccel = y;
        zAccel = z;
    }

    private boolean isAccelerationChanged() {
        float deltaX = Math.abs(xPreviousAccel - xAccel);
        float deltaY = Math.abs(yPreviousAccel - yAccel);
        float deltaZ = Math.abs(zPreviousAccel - zAccel);
        return (deltaX > shakeThreshold && deltaY > shakeThreshold) ||
                (deltaX > shakeThreshold && deltaZ > shakeThreshold) ||
                (deltaY > shakeThreshold && deltaZ > shakeThreshold);
    }
}
