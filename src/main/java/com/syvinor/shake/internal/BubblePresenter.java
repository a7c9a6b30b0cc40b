/*
 * Keeps one floating bubble button in step with three flags (floating button enabled, event
 * tracking enabled, recording active) and sends its taps and drags to the right screens or to the
 * recorder. The button is fetched lazily from the factory and cached in a field. updateButton,
 * reattachIfNeeded and refreshButton read the flags and pass them to attachButton. For a button
 * that is not yet attached, attachButton sets this presenter as listener only when canAttach
 * accepts the flags; for an attached button it calls update instead. detachButton detaches the
 * button and drops it, so the next attach gets a new button from the factory.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeScreen;
import com.syvinor.shake.internal.shake.recording.ScreenRecorder;
import com.syvinor.shake.internal.utils.Logger;
import com.syvinor.shake.internal.view.BubbleView;

public class BubblePresenter implements BubbleView.BubbleListener {
    private final FeatureFlagProvider appState;
    private final BubbleController bubbleViewFactory;
    private final ShakeReportOpener navigator;
    private final ScreenRecorder recorder;
    private final ActivityHolder activityHolder;

    /**
     * Null until getOrCreateButton first runs and again after detachButton, so a hidden button is
     * rebuilt by the factory instead of being reused.
     */
    private ShakeViewCallbacks button;

    public BubblePresenter(
            FeatureFlagProvider appState,
            BubbleController bubbleViewFactory,
            ActivityHolder activityHolder,
            ShakeReportOpener navigator,
            ScreenRecorder recorder
    ) {
        this.appState = appState;
        this.bubbleViewFactory = bubbleViewFactory;
        this.activityHolder = activityHolder;
        this.navigator = navigator;
        this.recorder = recorder;
    }

    private void attachButton(boolean showReportButton, boolean showRecordingButton, boolean showScreenshotButton) {
        // While the Shake activity shows, nothing is attached or updated, so the
        // button state stays as it was.
        if (activityHolder.isShakeActivityShown()) return;

        // An IllegalStateException from creating, checking or updating the button is logged and
        // not rethrown, so callers never see it; a button that was created stays cached.
        try {
            ShakeViewCallbacks button = getOrCreateButton();
            if (!button.isAttached()) {
                // If canAttach rejects the flags, the button stays cached without this listener,
                // and a later attach will ask canAttach again.
                if (button.canAttach(showReportButton, showRecordingButton, showScreenshotButton))
                    button.setListener(this);
            } else {
                button.update(showReportButton, showRecordingButton, showScreenshotButton);
            }
        } catch (IllegalStateException e) {
            Logger.log("Failed attaching shake button", e);
        }
    }

    private void detachButton() {
        if (button != null) {
            button.detach();
            // Clearing the reference is what makes the next getOrCreateButton call the factory
            // again.
            button = null;
        }
    }

    private ShakeViewCallbacks getOrCreateButton() {
        if (button == null) button = bubbleViewFactory.createBubbleListener();
        return button;
    }

    @Override
    public void onRecordingStop() {
        // If the recording service is not running, auto video recording is flagged for the
        // session, permission is requested and the bubble is attached again with the current
        // flags. If the service is running, the ticket screen opens with arguments (false, true,
        // false).
        if (!recorder.isServiceRunning()) {
            SessionState.setAutoVideoRecording(true);
            recorder.requestAutoPermission();
            reattachIfNeeded();
        } else {
            navigator.openNewTicketScreen(false, true, false);
        }
    }

    @Override
    public void onPositionChanged(float x, float y) {
        button.drag(x, y);
    }

    /**
     * Callback method for ShakeButton that should be called when the ShakeButton is pressed.
     */
    @Override
    public void onReportClicked() {
        Logger.log("Bubble pressed");

        // The order of checks matters: a session chat auto-open wins over the configured default
        // screen. Only when the default is neither HOME nor CHAT is a ticket opened, with the auto
        // video flag as its first argument.
        if (SessionState.isChatAutoOpen()) {
            navigator.openNewTicketScreen(true, false, false);
        } else if (appState.getDefaultScreen() == ShakeScreen.HOME) {
            navigator.openHomeScreen();
        } else if (appState.getDefaultScreen() == ShakeScreen.CHAT) {
            navigator.openNewChatScreen();
        } else {
            boolean withVideo = appState.isAutoVideoRecording();
            navigator.openNewTicketScreen(withVideo, true, true);
        }
    }

    /**
     * Clears the listener of an existing button and attaches it again with the current settings.
     */
    public void refreshButton() {
        if (this.button != null) {
            // attachButton sets the listener again only when the button reports itself not
            // attached and canAttach accepts the flags; an attached button is only updated. The
            // method does nothing when no button is cached, and unlike updateButton it never
            // detaches, even when all three flags are false.
            this.button.setListener(null);

            boolean showReportButton = appState.isFloatingButtonEnabled();
            boolean showRecordingButton = appState.isEventTrackingEnabled();
            boolean showScreenshotButton = appState.isRecordingActive();
            attachButton(showReportButton, showRecordingButton, showScreenshotButton);
        }
    }

    public void updateButton() {
        boolean showReportButton = appState.isFloatingButtonEnabled();
        boolean showRecordingButton = appState.isEventTrackingEnabled();
        boolean showScreenshotButton = appState.isRecordingActive();
        // Any true flag keeps the button. For example, with only recording active the call is
        // attachButton(false, false, true). When all three flags are false, the button is detached
        // and dropped.
        if (showReportButton || showRecordingButton || showScreenshotButton) {
            attachButton(showReportButton, showRecordingButton, showScreenshotButton);
        } else {
            detachButton();
        }
    }

    /**
     * onRecordingStop calls this. Unlike updateButton, when all three flags are false it leaves an
     * existing button in place instead of detaching it.
     */
    public void reattachIfNeeded() {
        boolean showReportButton = appState.isFloatingButtonEnabled();
        boolean showRecordingButton = appState.isEventTrackingEnabled();
        boolean showScreenshotButton = appState.isRecordingActive();

        if (showReportButton || showRecordingButton || showScreenshotButton) {
            attachButton(showReportButton, showRecordingButton, showScreenshotButton);
        }
    }

    public void hideButton() {
        detachButton();
    }
}
