package com.syvinor.shake.internal;

import android.app.Activity;
import android.content.Context;

import com.syvinor.shake.ShakeGlobalReportConfiguration;
import com.syvinor.shake.internal.shake.recording.ScreenRecorder;

import java.lang.ref.WeakReference;

// This class is responsible for starting Shake features, for instance Shake button and shaking to open feedback
public class ShakeComponents {
    private final BubbleController activityTracker;
    private final BubblePresenter shakeDetector;
    private final ShakeActionHandler shakeManager;
    private final ScreenshotController notificationManager;
    private final ActivityTouchHandler reportManager;
    private final RightEdgeHandler overlayManager;

    /**
     * Construction order matters: the bubble presenter needs its controller, and the edge handler
     * needs the touch handler, so each is built first.
     */
    public ShakeComponents(Context context, ActivityHolder activityHolder,
            FeatureFlagProvider featureFlagProvider, ScreenRecorder screenRecorder,
            ShakeReportOpener shakeReportOpener, ShakeGlobalReportConfiguration configuration) {

        activityTracker = new BubbleController();
        shakeDetector = new BubblePresenter(featureFlagProvider, activityTracker, activityHolder,
                shakeReportOpener, screenRecorder);
        shakeDetector.refreshButton();

        SensorProviderFactory sensorFactory = new SensorProviderFactory(context);
        shakeManager = new ShakeActionHandler(
                featureFlagProvider,
                sensorFactory.getSensorProvider(),
                activityHolder,
                shakeReportOpener,
                new ShakeDetectorFactory());

        // Started before the sensitivity is set, so the configured threshold is applied after
        // start.
        shakeManager.start();

        shakeManager.setSensitivity(configuration.getShakingThreshold());

        ScreenshotDetectorFactory screenshotDetectorFactory = new ScreenshotDetectorFactory(context);
        notificationManager = new ScreenshotController(screenshotDetectorFactory,
                featureFlagProvider, activityHolder, shakeReportOpener);
        notificationManager.start();

        reportManager = new ActivityTouchHandler(context);

        overlayManager = new RightEdgeHandler(
                featureFlagProvider,
                reportManager,
                activityHolder,
                shakeReportOpener);

        overlayManager.createController();
    }

    /**
     * Each lifecycle method forwards to all four features; keep them in step when adding one.
     */
    public void start() {
        shakeDetector.updateButton();
        shakeManager.onStart();
        notificationManager.updateObserver();
        overlayManager.onStart();
    }

    public void setShakingThreshold(int threshold) {
        shakeManager.setSensitivity(threshold);
    }

    /**
     * Only the bubble controller and the touch handler track the current activity.
     */
    public void setCurrentActivity(WeakReference<Activity> activityWeakReference) {
        activityTracker.setActivity(activityWeakReference);
        reportManager.setActivity(activityWeakReference);
    }

    /**
     * Calls the resume and start-observing paths of the components.
     */
    public void resume() {
        shakeDetector.reattachIfNeeded();
        shakeManager.onResume();
        notificationManager.startObserver();
        overlayManager.onResume();
    }

    public void pause() {
        shakeDetector.reattachIfNeeded();
        shakeManager.onStop();
        notificationManager.stopObserver();
        overlayManager.onStop();
    }

    /**
     * Hides the button and stops shake, screenshot and edge handling.
     */
    public void stop() {
        shakeDetector.hideButton();
        shakeManager.onStop();
        notificationManager.stopObserver();
        overlayManager.onStop();
    }

}
