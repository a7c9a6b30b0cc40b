/*
 * Looks up the system SensorManager once and hands out SensorProvider adapters that forward each
 * call to it unchanged, so ShakeDetector depends only on the interface.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class SensorProviderFactory {

    private final SensorManager sensorManager;

    public SensorProviderFactory(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Every call returns a new adapter, but all adapters share the single manager fetched in the
     * constructor.
     */
    public SensorProvider getSensorProvider() {
        return new SensorProvider() {
            @Override
            public Sensor getDefaultSensor(int type) {
                return sensorManager.getDefaultSensor(type);
            }

            @Override
            public void unregisterListener(ShakeDetector shakeDetector, Sensor sensor) {
                sensorManager.unregisterListener(shakeDetector, sensor);
            }

            @Override
            public void registerListener(ShakeDetector shakeDetector, Sensor sensor, int samplingPeriodUs) {
                // The period is in microseconds, as SensorManager expects.
                sensorManager.registerListener(shakeDetector, sensor, samplingPeriodUs);
            }
        };
    }
}
