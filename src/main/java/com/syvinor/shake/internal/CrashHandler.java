package com.syvinor.shake.internal;

import android.content.Context;

import com.syvinor.shake.internal.utils.Logger;
import com.syvinor.shake.network.ShakeNetworkInterceptor;

import java.io.File;

public class CrashHandler {

    private final Context context;
    private final DiagnosticsArchiver diagnosticsArchiver;

    public CrashHandler(Context context, DiagnosticsArchiver diagnosticsArchiver) {
        this.context = context;
        this.diagnosticsArchiver = diagnosticsArchiver;
        installHandler();
    }

    /**
     * Chains to the handler that was installed before, so the app's own crash handling and process
     * termination still happen.
     */
    private void installHandler() {
        // Keep the previously installed handler so it is still called after ours
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Logger.warn("Crash", throwable);
                if (isShakeCrash(throwable)) {
                    // Only crashes traced to this SDK produce an archive; other crashes just pass
                    // through.
                    diagnosticsArchiver.createArchive("Crash");
                }
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
            }
        });
    }

    private boolean isShakeCrash(Throwable throwable) {
        if (throwable == null) {
            return false;
        }

        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        for (int i = 0; i < stackTraceElements.length; i++) {
            StackTraceElement el = stackTraceElements[i];
            if (el.getClassName().startsWith("com.syvinor.shake")) {
                // The first frame in the SDK's package decides the result: the network interceptor
                // and the touch callback only pass the app's own exceptions on, unless they threw
                // at index 0 themselves. If no frame matches, the cause chain is searched
                // recursively, ending false at a null cause.
                return !((el.getClassName().contains(ShakeNetworkInterceptor.class.getSimpleName()) && el.getMethodName().equals("intercept"))
                        || (el.getClassName().contains(TouchTrackingWindowCallback.class.getSimpleName()) && el.getMethodName().equals("dispatchTouchEvent"))) || i == 0;
            }
        }
        return isShakeCrash(throwable.getCause());
    }

    public void sendPendingCrashes() {
        File crashesDirectory = CrashFiles.getCrashesDirectory(context);
        File[] files = crashesDirectory.listFiles();

        if (files != null) {
            for (File crash : files) {
                // Each pending crash file is uploaded, and deleted once the upload succeeds.
                new CrashFileUploadTask(crash).execute();
            }
        }
    }
}
