package com.syvinor.shake.internal;

import android.hardware.Sensor;

/**
 * This interface provides a wrapper around the {@link android.hardware.SensorManager} methods
 * needed by ShakeDetector.
 */
public interface SensorProvider {

    Sensor getDefaultSensor(int type);

    void unregisterListener(ShakeDetector shakeDetector, Sensor sensor);

    /**
     * samplingPeriodUs is in microseconds, or one of the SensorManager.SENSOR_DELAY_* constants.
     */
    void registerListener(ShakeDetector shakeDetector, Sensor sensor, int samplingPeriodUs);

}
