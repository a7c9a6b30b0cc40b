/*
 * Produces a CrashData in which the current thread comes first and is blamed, with one
 * CrashException for each link of the cause chain. An unblamed entry follows for each thread in
 * Thread.getAllStackTraces. Both paths turn stack trace elements into frames through buildFrames,
 * which uses the Context to mark frames from app packages.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import com.syvinor.shake.internal.domain.models.crash.CrashData;
import com.syvinor.shake.internal.domain.models.crash.CrashException;
import com.syvinor.shake.internal.domain.models.crash.CrashFrame;
import com.syvinor.shake.internal.domain.models.crash.CrashThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds {@link CrashData} object for the provided cause and the thread that caused it.
 * Also builds the remaining stack traces of all other threads.
 * <p>
 * Builds {@link CrashException} entries by traversing the cause chain.
 */
public class CrashReportBuilder {

    /**
     * Supplies both the manifest package name and the package of its own runtime class, which
     * isAppFrame uses as prefixes.
     */
    private final Context context;

    public CrashReportBuilder(Context context) {
        this.context = context;
    }

    /**
     * The do-while records cause itself even when it has no cause, so the list always has at least
     * one entry, and cause must be non-null. Index 0 is the thrown exception, 1 is its cause, and
     * so on inward.
     */
    private CrashThread buildCrashThread(Thread thread, Throwable cause) {
        List<CrashException> exceptions = new ArrayList<>();
        Throwable throwable = cause;
        int i = 0;

        do {
            List<CrashFrame> frames = buildFrames(throwable.getStackTrace());
            CrashException exception = new CrashException();
            exception.setIndex(i);
            exception.setBlamed(false);
            exception.setMessage(throwable.getMessage());
            exception.setType(throwable.getClass().getName());
            exception.setFrames(frames);
            exceptions.add(exception);

            throwable = throwable.getCause();
            i++;
        } while (throwable != null);

        CrashThread crashThread = new CrashThread();
        crashThread.setName(thread.getName());
        crashThread.setBlamed(true);
        crashThread.setExceptions(exceptions);
        return crashThread;
    }

    private List<CrashFrame> buildFrames(StackTraceElement[] stackTraceElements) {
        List<CrashFrame> frames = new ArrayList<>();

        for (int i = 0; i < stackTraceElements.length; i++) {
            StackTraceElement element = stackTraceElements[i];
            CrashFrame frame = new CrashFrame();
            frame.setIndex(i);
            frame.setApplication(isAppFrame(element.getClassName()));
            frame.setBlamed(false);
            frame.setFile(element.getFileName());
            // Stored as fully qualified class plus method, e.g. "a.b.Foo.bar".
            frame.setMethod(element.getClassName() + "." + element.getMethodName());
            // Kept as text, including the negative values StackTraceElement uses when the line is
            // unknown (-1) or the method is native (-2).
            frame.setLine(String.valueOf(element.getLineNumber()));
            frames.add(frame);
        }

        return frames;
    }

    /**
     * Each thread gets a single placeholder exception at index 0 with an empty message and type,
     * which exists only to carry that thread's frames. The list order follows the map's iteration
     * order.
     */
    private List<CrashThread> buildThreads(Map<Thread, StackTraceElement[]> map) {
        List<CrashThread> crashThreads = new ArrayList<>();

        for (Map.Entry<Thread, StackTraceElement[]> e : map.entrySet()) {
            List<CrashFrame> frames = buildFrames(e.getValue());
            CrashException exception = new CrashException();
            exception.setIndex(0);
            exception.setBlamed(false);
            exception.setMessage("");
            exception.setType("");
            exception.setFrames(frames);
            List<CrashException> exceptions = new ArrayList<>();
            exceptions.add(exception);

            CrashThread crashThread = new CrashThread();
            crashThread.setName(e.getKey().getName());
            crashThread.setBlamed(false);
            crashThread.setExceptions(exceptions);
            crashThreads.add(crashThread);
        }

        return crashThreads;
    }

    private boolean isAppFrame(String clazz) {
        // package name of app
        String appPackage = context.getPackageName();

        // package of the context's class
        Package jvmPackage = context.getClass().getPackage();

        if (jvmPackage == null) {
            return false;
        }

        // A class counts as app code when its name starts with either prefix; with prefix "a.b",
        // "a.b.ui.Main" matches. When the runtime class has no Package, the method returns false
        // before the app package is checked.
        return clazz.startsWith(jvmPackage.getName()) || clazz.startsWith(appPackage);
    }

    /**
     * Creates a crash report for the provided cause and thread that caused it.
     */
    public CrashData buildCrashData(Throwable cause) {
        // Uses Thread.currentThread(), so this must run on the thread that threw.
        // getAllStackTraces also contains that thread, so it appears a second time as an unblamed
        // entry.
        List<CrashThread> threads = new ArrayList<>();
        threads.add(buildCrashThread(Thread.currentThread(), cause));
        threads.addAll(buildThreads(Thread.getAllStackTraces()));
        return new CrashData(threads);
    }
}
