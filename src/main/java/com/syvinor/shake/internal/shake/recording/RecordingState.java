/*
 * Mutable holder for whether recording is active, plus a result code and result Intent; these
 * start as false, zero and null until set.
 */
package com.syvinor.shake.internal.shake.recording;

import android.content.Intent;

public class RecordingState {

    private boolean recording;
    private int resultCode;
    private Intent resultData;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setGranted(boolean granted) {
    }

    public void setResultData(Intent resultData) {
        this.resultData = resultData;
    }

    public void setActive(boolean recording) {
        this.recording = recording;
    }

    public boolean isRecording() {
        return recording;
    }

    public Intent getResultDataIntent() {
        return resultData;
    }
}
