/*
 * Connects a screenshot detector to the report screens. start creates the detector with this
 * controller as its listener, and the observer methods start or stop it according to the
 * screenshot flag. onScreenshot opens the screen chosen by the default-screen setting. start must
 * run before updateObserver, startObserver or stopObserver, since they all use the detector it
 * creates.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeScreen;
import com.syvinor.shake.internal.utils.Logger;

public class ScreenshotController implements ScreenshotDetector.ScreenshotListener {

    private final ScreenshotDetectorFactory factory;
    private final FeatureFlagProvider settings;
    private final ActivityHolder activityHolder;
    private final ShakeReportOpener navigator;
    private ScreenshotDetector observer;

    public ScreenshotController(ScreenshotDetectorFactory factory, FeatureFlagProvider settings,
                                ActivityHolder activityHolder, ShakeReportOpener navigator) {
        this.factory = factory;
        this.settings = settings;
        this.activityHolder = activityHolder;
        this.navigator = navigator;
    }

    public void start() {
        observer = factory.create(this);
    }

    @Override
    public void onScreenshot(String screenshotPath) {
        // The flag is checked again here, so a screenshot reported while the flag is off opens
        // nothing.
        if (!settings.isShakeOnScreenshotEnabled()) {
            return;
        }

        Logger.debug("Screenshot invocation");

        // HOME opens the home screen and CHAT a new chat. Any other value opens a new ticket, with
        // the screenshot included or not as the setting says.
        if (settings.getDefaultScreen() == ShakeScreen.HOME) {
            navigator.openHomeScreen();
        } else if (settings.getDefaultScreen() == ShakeScreen.CHAT) {
            navigator.openNewChatScreen();
        } else {
            boolean withScreenshot = settings.isScreenshotIncluded();
            navigator.openNewTicketScreen(withScreenshot, true, true);
        }
    }

    public void updateObserver() {
        // Unlike startObserver, this does not check whether the Shake activity is shown.
        if (settings.isShakeOnScreenshotEnabled()) {
            observer.start();
        } else {
            observer.stop();
        }
    }

    public void startObserver() {
        // The observer is not started while the holder reports that the Shake activity shows.
        if (settings.isShakeOnScreenshotEnabled() && !activityHolder.isShakeActivityShown()) {
            observer.start();
        }
    }

    public void stopObserver() {
        observer.stop();
    }
}
