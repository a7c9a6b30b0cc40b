/*
 * Turns a right-edge pan into opening the Shake screen that FeatureFlagProvider names as the
 * default. Lifecycle calls switch the edge-pan controller on or off according to the trigger flag.
 * createController() must run before onStart, onResume or onStop, because they all use the
 * controller field directly.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeScreen;
import com.syvinor.shake.internal.utils.Logger;

public class RightEdgeHandler implements EdgePanDetector.EdgePanCallback {

    private final FeatureFlagProvider appState;
    private final ActivityTouchHandler edgePanFactory;
    private final ActivityHolder activityHolder;
    private final ShakeReportOpener navigator;

    /**
     * Null until createController() is called.
     */
    private EdgePanController controller;

    public RightEdgeHandler(
            FeatureFlagProvider appState,
            ActivityTouchHandler edgePanFactory,
            ActivityHolder activityHolder,
            ShakeReportOpener navigator
    ) {
        this.appState = appState;
        this.edgePanFactory = edgePanFactory;
        this.activityHolder = activityHolder;
        this.navigator = navigator;
    }

    private void startEdgePan() {
        // The whole step is skipped while a Shake activity is shown, which leaves the controller
        // in whatever state it already had.
        if (!activityHolder.isShakeActivityShown()) {
            controller.enable();
            controller.setCallback(this);
        }
    }

    private void stopEdgePan() {
        controller.setCallback(null);
        controller.disable();
    }

    @Override
    public void onRightEdgePan() {
        Logger.log("Right edge pan");
        // HOME and CHAT open their own screens. Any other value, including null, opens a new
        // ticket that always requests video and logs, with the screenshot following the flag.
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

    public void createController() {
        controller = edgePanFactory.createController();
    }

    /**
     * The flag is read again on each start, so switching the trigger off takes effect here by
     * detaching and disabling; onResume only ever enables.
     */
    public void onStart() {
        if (appState.isRightEdgePanTriggerEnabled()) {
            startEdgePan();
        } else {
            stopEdgePan();
        }
    }

    public void onResume() {
        if (appState.isRightEdgePanTriggerEnabled()) {
            startEdgePan();
        }
    }

    public void onStop() {
        // Always detaches and disables, whatever the flag says.
        stopEdgePan();
    }
}
