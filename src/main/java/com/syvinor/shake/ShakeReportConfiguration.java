package com.syvinor.shake;

import androidx.annotation.Keep;

/**
 * What a silent report includes, and whether the "report sent" message is shown.
 */
@Keep
public class ShakeReportConfiguration {
    /**
     * Every flag defaults to false, so a new instance includes nothing and shows no message.
     */
    public boolean screenshot;
    public boolean video;
    public boolean blackBoxData;
    public boolean activityHistoryData;
    public boolean showReportSentMessage;
}
