/*
 * Runs a ShakeDetector created by start() and answers each of its shakes by opening the default
 * Shake screen. Lifecycle calls start or stop accelerometer listening according to the shake flag.
 * start() must come before setSensitivity or any lifecycle call, since they all use the detector
 * field.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeScreen;

public class ShakeActionHandler implements ShakeDetector.ShakeListener {

    private final FeatureFlagProvider appState;
    private final SensorProvider sensorProvider;
    private final ActivityHolder activityHolder;
    private final ShakeReportOpener navigator;
    private final ShakeDetectorFactory detectorFactory;

    /**
     * Null until start(); each start() call replaces it with a new detector.
     */
    private ShakeDetector detector;

    public ShakeActionHandler(
            FeatureFlagProvider appState,
            SensorProvider sensorProvider,
            ActivityHolder activityHolder,
            ShakeReportOpener navigator,
            ShakeDetectorFactory detectorFactory
    ) {
        this.appState = appState;
        this.sensorProvider = sensorProvider;
        this.activityHolder = activityHolder;
        this.navigator = navigator;
        this.detectorFactory = detectorFactory;
    }

    private void startDetector() {
        // No listening while a Shake activity is shown. ShakeDetector.start also ignores calls
        // made after it already holds a sensor.
        if (!activityHolder.isShakeActivityShown()) {
            detector.start(sensorProvider);
        }
    }

    private void stopDetector() {
        detector.stop();
    }

    @Override
    public void onShake() {
        // The flag is checked again when a shake arrives, so a shake reported after the flag is
        // switched off does nothing.
        if (appState.isShakeOnDeviceEventEnabled()) {
            if (appState.getDefaultScreen() == ShakeScreen.HOME) {
                navigator.openHomeScreen();
            } else if (appState.getDefaultScreen() == ShakeScreen.CHAT) {
                navigator.openNewChatScreen();
            } else {
                boolean withScreenshot = appState.isScreenshotIncluded();
                boolean withVideo = true;
                boolean withLogs = true;
                navigator.openNewTicketScreen(
                        withScreenshot,
                        withVideo,
                        withLogs
                );
            }
        }
    }

    public void setSensitivity(double sensitivity) {
        // The detector clamps the value to 1..1000 before turning it into a threshold.
        detector.setSensitivity(sensitivity);
    }

    public void start() {
        this.detector = detectorFactory.create(this);
    }

    public void onStart() {
        // onStart stops the detector when the flag is off, while onResume never stops it.
        if (appState.isShakeOnDeviceEventEnabled()) {
            startDetector();
        } else {
            stopDetector();
        }
    }

    public void onResume() {
        if (appState.isShakeOnDeviceEventEnabled()) {
            startDetector();
        }
    }

    public void onStop() {
        stopDetector();
    }
}
