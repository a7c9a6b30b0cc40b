/*
 * Holds the SDK-wide report settings and leaves three change hooks for a subclass to implement.
 * The getters for the home actions, home subtitle, form and theme fill in library defaults when
 * the stored value is null, or when the action list or form is empty, and the matching setters run
 * the same check at once. Most flag setters store the value and then call one hook, so a subclass
 * can reapply the setting. The tags and the three listeners are static, so every instance shares
 * them.
 */
package com.syvinor.shake;

import androidx.annotation.Keep;

import com.syvinor.shake.actions.ShakeHomeAction;
import com.syvinor.shake.form.ShakeForm;
import com.syvinor.shake.internal.utils.ShakeDefaults;
import com.syvinor.shake.report.ShakeDismissListener;
import com.syvinor.shake.report.ShakeOpenListener;
import com.syvinor.shake.report.ShakeSubmitListener;
import com.syvinor.shake.theme.ShakeTheme;

import java.util.ArrayList;
import java.util.List;

@Keep
public abstract class ShakeGlobalReportConfiguration {

    /**
     * Static, so all instances share one tag list. There is no default, and getTags returns null
     * until setTags is called.
     */
    private static List<String> tags = null;

    private ShakeForm shakeForm = null;
    private ShakeTheme theme = null;
    /**
     * Android string resource id for the home subtitle. Null means unset, and the next get or set
     * replaces it with the library's default string resource.
     */
    private Integer homeSubtitle = null;
    /**
     * Literal subtitle text, kept apart from the resource id. It gets no default and triggers no
     * hook.
     */
    private String homeSubtitleValue = null;
    private ArrayList<ShakeHomeAction> homeActions = null;
    private boolean showFloatingReportButton = false;
    private boolean invokeShakeOnShakeDeviceEvent = true;
    private boolean invokeShakeOnScreenshot = false;
    private boolean invokeShakeOnRightEdgePan = false;
    private boolean screenshotIncluded = true;
    /**
     * Default sensitivity, passed unchanged to onShakeThresholdConfigurationChanged when set. The
     * class does no range check, so 0 or a negative value goes through as given.
     */
    private int shakingThreshold = 600;
    private boolean enableBlackBox = true;
    private boolean enableActivityHistory = true;
    private boolean autoVideoRecording = false;
    private boolean enableSensitiveDataRedaction = true;
    private boolean enableConsoleLogs = true;
    private ShakeScreen defaultScreen = ShakeScreen.NEW;

    /**
     * Static like the tags, so setting a listener through any instance replaces it for all of
     * them.
     */
    private static ShakeOpenListener shakeOpenListener = null;
    private static ShakeDismissListener shakeDismissListener = null;
    private static ShakeSubmitListener shakeSubmitListener = null;

    /**
     * Swaps a null or empty list for the default actions. It then always passes the list through
     * sanitizeHomeActions and keeps whatever that returns, so the stored object may differ from
     * the list the caller gave.
     */
    private void validateHomeActions() {
        if (homeActions == null || homeActions.size() == 0) {
            homeActions = ShakeDefaults.defaultHomeActions();
        }
        homeActions = ShakeDefaults.sanitizeHomeActions(homeActions);
    }

    private void validateHomeSubtitle() {
        if (homeSubtitle == null) {
            homeSubtitle = R.string.shake_sdk_home_subtitle;
        }
    }

    /**
     * A form with zero components counts as missing. initShakeForm runs on every call, including
     * each getShakeForm, not only when the default form is put in.
     */
    private void validateShakeForm() {
        if (shakeForm == null || shakeForm.getComponents().size() == 0) {
            shakeForm = ShakeDefaults.defaultShakeForm();
        }
        ShakeDefaults.initShakeForm(shakeForm);
    }

    private void validateShakeTheme() {
        if (theme == null) {
            theme = ShakeDefaults.defaultTheme();
        }
    }

    /**
     * Called by setShakingThreshold with the new value, after the field has been stored.
     */
    public abstract void onShakeThresholdConfigurationChanged(int threshold);

    /**
     * Only setAutoVideoRecording calls this hook.
     */
    public abstract void onScreenRecordingConfigurationChanged();

    /**
     * Called by eight setters after they store their value: console logs, activity history, black
     * box, right-edge pan, screenshot trigger, shake trigger, data redaction and floating button.
     */
    public abstract void onGlobalConfigurationChanged();

    public ShakeScreen getDefaultScreen() {
        return defaultScreen;
    }

    /**
     * Validates on every call, so defaults and sanitizing are applied again even if a caller
     * changed the returned list in between.
     */
    public ArrayList<ShakeHomeAction> getHomeActions() {
        validateHomeActions();
        return homeActions;
    }

    public Integer getHomeSubtitle() {
        validateHomeSubtitle();
        return homeSubtitle;
    }

    public String getHomeSubtitleValue() {
        return homeSubtitleValue;
    }

    public ShakeDismissListener getShakeDismissListener() {
        return shakeDismissListener;
    }

    public ShakeForm getShakeForm() {
        validateShakeForm();
        return shakeForm;
    }

    public ShakeOpenListener getShakeOpenListener() {
        return shakeOpenListener;
    }

    public ShakeSubmitListener getShakeSubmitListener() {
        return shakeSubmitListener;
    }

    public int getShakingThreshold() {
        return shakingThreshold;
    }

    /**
     * Returns the shared static list itself, or null if none was set.
     */
    public List<String> getTags() {
        return tags;
    }

    public ShakeTheme getTheme() {
        validateShakeTheme();
        return theme;
    }

    public boolean isAutoVideoRecording() {
        return autoVideoRecording;
    }

    public boolean isConsoleLogsEnabled() {
        return enableConsoleLogs;
    }

    public boolean isEnableActivityHistory() {
        return enableActivityHistory;
    }

    public boolean isEnableBlackBox() {
        return enableBlackBox;
    }

    public boolean isInvokeShakeOnRightEdgePan() {
        return invokeShakeOnRightEdgePan;
    }

    public boolean isInvokeShakeOnScreenshot() {
        return invokeShakeOnScreenshot;
    }

    public boolean isInvokeShakeOnShakeDeviceEvent() {
        return invokeShakeOnShakeDeviceEvent;
    }

    public boolean isScreenshotIncluded() {
        return screenshotIncluded;
    }

    public boolean isSensitiveDataRedactionEnabled() {
        return enableSensitiveDataRedaction;
    }

    public boolean isShowFloatingReportButton() {
        return showFloatingReportButton;
    }

    /**
     * Stores the value before notifying, so a hook that reads isAutoVideoRecording sees the new
     * value.
     */
    public void setAutoVideoRecording(boolean autoVideoRecording) {
        this.autoVideoRecording = autoVideoRecording;
        onScreenRecordingConfigurationChanged();
    }

    public void setConsoleLogsEnabled(boolean enableConsoleLogs) {
        this.enableConsoleLogs = enableConsoleLogs;
        onGlobalConfigurationChanged();
    }

    /**
     * Changes the default screen without calling any hook, and accepts null.
     */
    public void setDefaultScreen(ShakeScreen defaultScreen) {
        this.defaultScreen = defaultScreen;
    }

    public void setEnableActivityHistory(boolean enableActivityHistory) {
        this.enableActivityHistory = enableActivityHistory;
        onGlobalConfigurationChanged();
    }

    public void setEnableBlackBox(boolean enableBlackBox) {
        this.enableBlackBox = enableBlackBox;
        onGlobalConfigurationChanged();
    }

    /**
     * Passing null or an empty list puts the default actions in place at once.
     */
    public void setHomeActions(ArrayList<ShakeHomeAction> homeActions) {
        this.homeActions = homeActions;
        validateHomeActions();
    }

    public void setHomeSubtitle(Integer homeSubtitle) {
        this.homeSubtitle = homeSubtitle;
        validateHomeSubtitle();
    }

    public void setHomeSubtitleValue(String homeSubtitleValue) {
        this.homeSubtitleValue = homeSubtitleValue;
    }

    public void setInvokeShakeOnRightEdgePan(boolean invokeShakeOnRightEdgePan) {
        this.invokeShakeOnRightEdgePan = invokeShakeOnRightEdgePan;
        onGlobalConfigurationChanged();
    }

    public void setInvokeShakeOnScreenshot(boolean invokeShakeOnScreenshot) {
        this.invokeShakeOnScreenshot = invokeShakeOnScreenshot;
        onGlobalConfigurationChanged();
    }

    public void setInvokeShakeOnShakeDeviceEvent(boolean invokeShakeOnShakeDeviceEvent) {
        this.invokeShakeOnShakeDeviceEvent = invokeShakeOnShakeDeviceEvent;
        onGlobalConfigurationChanged();
    }

    /**
     * Unlike the other flags, no hook runs here. The value is only read back through
     * isScreenshotIncluded.
     */
    public void setScreenshotIncluded(boolean screenshotIncluded) {
        this.screenshotIncluded = screenshotIncluded;
    }

    public void setSensitiveDataRedactionEnabled(boolean enableSensitiveDataRedaction) {
        this.enableSensitiveDataRedaction = enableSensitiveDataRedaction;
        onGlobalConfigurationChanged();
    }

    public void setShakeDismissListener(ShakeDismissListener listener) {
        shakeDismissListener = listener;
    }

    public void setShakeForm(ShakeForm shakeForm) {
        this.shakeForm = shakeForm;
        validateShakeForm();
    }

    public void setShakeOpenListener(ShakeOpenListener listener) {
        shakeOpenListener = listener;
    }

    public void setShakeSubmitListener(ShakeSubmitListener listener) {
        shakeSubmitListener = listener;
    }

    /**
     * The value is stored and forwarded without checks. For example, 400 makes getShakingThreshold
     * return 400 and the hook receive 400.
     */
    public void setShakingThreshold(int shakingThreshold) {
        this.shakingThreshold = shakingThreshold;
        onShakeThresholdConfigurationChanged(shakingThreshold);
    }

    public void setShowFloatingReportButton(boolean showFloatingReportButton) {
        this.showFloatingReportButton = showFloatingReportButton;
        onGlobalConfigurationChanged();
    }

    /**
     * Writes the static field, so the tags apply to every instance. The list is stored as given,
     * not copied.
     */
    public void setTags(List<String> tags) {
        ShakeGlobalReportConfiguration.tags = tags;
    }

    public void setTheme(ShakeTheme theme) {
        this.theme = theme;
        validateShakeTheme();
    }

}
