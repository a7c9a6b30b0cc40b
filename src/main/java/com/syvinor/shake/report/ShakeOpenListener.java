package com.syvinor.shake.report;

import androidx.annotation.Keep;

/**
 * Listener invoked when the Shake screen is opened.
 */
@Keep
public interface ShakeOpenListener {
    /**
     * Takes no arguments.
     */
    void onShakeOpen();
}
