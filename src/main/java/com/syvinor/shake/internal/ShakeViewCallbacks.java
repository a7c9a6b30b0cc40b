package com.syvinor.shake.internal;

import com.syvinor.shake.internal.view.BubbleView;

public interface ShakeViewCallbacks {

    void detach();

    void drag(float x, float y);

    void setListener(BubbleView.BubbleListener listener);

    /**
     * Passes the report, recording and screenshot button flags to the view.
     */
    void update(boolean showReportButton, boolean showRecordingButton, boolean showScreenshotButton);

    boolean isAttached();

    /**
     * Attaches the view with the given button flags and tells whether it is now showing.
     */
    boolean canAttach(boolean showReportButton, boolean showRecordingButton, boolean showScreenshotButton);

}
