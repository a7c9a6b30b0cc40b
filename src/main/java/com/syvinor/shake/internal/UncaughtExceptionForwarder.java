package com.syvinor.shake.internal;

/**
 * Passes uncaught exceptions to the crash listener, then to the previously set handler.
 */
public class UncaughtExceptionForwarder implements Thread.UncaughtExceptionHandler {

    /**
     * Both fields may be null. A null field is skipped.
     */
    private CrashListener crashListener;
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Sets a listener for the Java & Kotlin crash-related events.
     */
    public void setCrashListener(CrashListener listener) {
        crashListener = listener;
    }

    /**
     * A null handler means nothing runs after the listener.
     */
    public void setDefaultHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (crashListener != null) {
            // The listener runs first so crash data can be recorded before the previous handler,
            // which may kill the process, takes over.
            crashListener.onUncaughtException(t, e);
        }

        // Runs only after the listener returns; an exception thrown by the listener propagates
        // before this point.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

}
