package com.syvinor.shake.report;

import androidx.annotation.Keep;

/**
 * Listener invoked when the Shake screen is dismissed.
 */
@Keep
public interface ShakeDismissListener {
    /**
     * Takes no arguments.
     */
    void onShakeDismiss();
}
