package com.syvinor.shake.internal;

import com.syvinor.shake.internal.view.BubbleView;

public interface ShakeViewCallbacks {

    void show();

    void moveTo(float x, float y);

    void setBubbleListener(BubbleView.BubbleListener listener);

    /**
     * Passes the page-awareness, recording and mute flags to the view.
     */
    void updateState(boolean pageAwarenessEnabled, boolean isRecording, boolean isMuted);

    boolean isVisible();

    /**
     * Lets the caller ask first whether the view can take a state update for the given flags.
     */
    boolean canUpdateState(boolean isRecording, boolean isMuted, boolean isAppStateActive);

}
