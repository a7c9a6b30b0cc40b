package com.syvinor.shake.internal;

/**
 * Listener for crash events.
 */
public interface CrashListener {
    /**
     * Called before the previously set handler sees the crash.
     */
    void onUncaughtException(Thread thread, Throwable e);
}
