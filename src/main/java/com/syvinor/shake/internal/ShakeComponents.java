/*
 * Builds and wires the invocation features (floating button, shake detection, screenshot detection
 * and right-edge touch) around a shared ActivityHolder, feature flags and report opener, then
 * drives them together through the host lifecycle. The constructor already starts shake and
 * screenshot detection and applies the configured shaking threshold. start, resume, pause and stop
 * then call the button presenter, shake handler, screenshot controller and edge handler in that
 * same order. setCurrentActivity passes a weak activity reference to the button controller and
 * touch handler only.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.content.Context;

import com.syvinor.shake.ShakeGlobalReportConfiguration;
import com.syvinor.shake.internal.shake.recording.ScreenRecorder;

import java.lang.ref.WeakReference;

// This class is responsible for starting Shake features, for instance Shake button and shaking to open feedback
public class ShakeComponents {
    private final BubbleController bubbleController;
    private final BubblePresenter bubblePresenter;
    private final ShakeActionHandler shakeActionHandler;
    private final ScreenshotController screenshotController;
    private final ActivityTouchHandler activityTouchHandler;
    private final RightEdgeHandler rightEdgeHandler;

    public ShakeComponents(Context context, ActivityHolder activityHolder,
            FeatureFlagProvider featureFlagProvider, ScreenRecorder screenRecorder,
            ShakeReportOpener shakeReportOpener, ShakeGlobalReportConfiguration configuration) {

        bubbleController = new BubbleController();
        bubblePresenter = new BubblePresenter(featureFlagProvider, bubbleController, activityHolder,
                shakeReportOpener, screenRecorder);
        bubblePresenter.refreshButton();

        SensorProviderFactory sensorFactory = new SensorProviderFactory(context);
        shakeActionHandler = new ShakeActionHandler(
                featureFlagProvider,
                sensorFactory.getSensorProvider(),
                activityHolder,
                shakeReportOpener,
                new ShakeDetectorFactory());

        shakeActionHandler.start();

        // Sensitivity is set after start(); setShakingThreshold makes the same call later to
        // change it.
        shakeActionHandler.setSensitivity(configuration.getShakingThreshold());

        ScreenshotDetectorFactory screenshotDetectorFactory = new ScreenshotDetectorFactory(context);
        screenshotController = new ScreenshotController(screenshotDetectorFactory,
                featureFlagProvider, activityHolder, shakeReportOpener);
        screenshotController.start();

        activityTouchHandler = new ActivityTouchHandler(context);

        // The edge handler takes the touch handler built above, so activityTouchHandler must be
        // created first.
        rightEdgeHandler = new RightEdgeHandler(
                featureFlagProvider,
                activityTouchHandler,
                activityHolder,
                shakeReportOpener);

        rightEdgeHandler.createController();
    }

    public void start() {
        bubblePresenter.updateButton();
        shakeActionHandler.onStart();
        screenshotController.updateObserver();
        rightEdgeHandler.onStart();
    }

    public void setShakingThreshold(int threshold) {
        shakeActionHandler.setSensitivity(threshold);
    }

    /**
     * The other handlers are not updated here; they were given activityHolder in the constructor.
     */
    public void setCurrentActivity(WeakReference<Activity> activityWeakReference) {
        bubbleController.setActivity(activityWeakReference);
        activityTouchHandler.setActivity(activityWeakReference);
    }

    /**
     * Calls the resume and start-observing paths of the components.
     */
    public void resume() {
        bubblePresenter.reattachIfNeeded();
        shakeActionHandler.onResume();
        screenshotController.startObserver();
        rightEdgeHandler.onResume();
    }

    /**
     * Unlike stop, pause leaves the button in place and only reattaches it; shake, screenshot and
     * edge handling stop as they do in stop.
     */
    public void pause() {
        bubblePresenter.reattachIfNeeded();
        shakeActionHandler.onStop();
        screenshotController.stopObserver();
        rightEdgeHandler.onStop();
    }

    /**
     * Hides the button and stops shake, screenshot and edge handling.
     */
    public void stop() {
        bubblePresenter.hideButton();
        shakeActionHandler.onStop();
        screenshotController.stopObserver();
        rightEdgeHandler.onStop();
    }

}
