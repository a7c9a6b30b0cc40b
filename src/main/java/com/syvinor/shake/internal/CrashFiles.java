/*
 * Builds paths for crash archives inside the app's private files directory, creating a crashes
 * folder on demand and naming each zip after the event, a client-secret prefix, a timestamp and
 * the SDK version.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import com.syvinor.shake.internal.utils.TimeUtils;

import java.io.File;

public class CrashFiles {

    public static File getCrashesDirectory(Context context) {
        File tempDir = new File(context.getFilesDir(), "crashes");

        // The mkdir result is ignored; it is false when the folder already exists, and the File is
        // returned either way.
        tempDir.mkdir();

        return tempDir;
    }

    public static File getCrashFile(Context context, String eventName) {
        return new File(getCrashesDirectory(context), buildCrashFileName(eventName));
    }

    private static String buildCrashFileName(String eventName) {
        // substring(0, 6) needs a client secret of at least six characters, otherwise it throws
        // StringIndexOutOfBoundsException.
        String name = "Android" + "-" + eventName + "-"
                + SessionState.getClientSecret().substring(0, 6) + "-" + TimeUtils.currentTimestamp()
                + "-SDK-" + "16.2.5" + ".zip";

        return name;
    }

}
