/*
 * Resolves the log file as logs.txt inside a logs folder under the app's internal files directory,
 * creating the folder when it is asked for.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import java.io.File;

public class LogFiles {

    public static File getLogFile(Context context) {
        File logDirectory = getLogsDirectory(context);
        return new File(logDirectory, "logs.txt");
    }

    public static File getLogsDirectory(Context context) {
        File rootDir = new File(context.getFilesDir(), "logs");
        // mkdir returns false without error when the folder already exists, so creating it on each
        // call is fine.
        rootDir.mkdir();
        return rootDir;
    }
}
