/*
 * Keeps one crash report in the app-private "crash" directory. saveReport writes it through
 * ReportSerializer, and loadReport reads report.object and then deletes it. Each file operation
 * catches and logs its own exceptions, so callers get null, false or a silent return instead of an
 * exception. The send-video choice is kept separately in SharedPrefs under "sendVideo".
 */
package com.syvinor.shake.internal;

import android.content.Context;

import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.utils.Logger;
import com.syvinor.shake.internal.utils.SharedPrefs;

import java.io.File;

/**
 * Save and read the crash report from disk and delete it afterward.
 */
public class CrashReportStore {

    private final Context context;
    private final ReportSerializer reportSerializer;

    public CrashReportStore(Context context, ReportSerializer reportSerializer) {
        this.context = context;
        this.reportSerializer = reportSerializer;
    }

    /**
     * The attachments are copied into the crash directory and the report is written there as the
     * crash file. Any failure is logged and the call then returns without throwing.
     */
    public void saveReport(ShakeReport report) {
        try {
            reportSerializer.saveReport(report, getCrashDir());

        } catch (Exception e) {
            Logger.log("Failed to set crash report.");
        }
    }

    public void setSendVideo(boolean boolSendVideo) {
        SharedPrefs.putBoolean(context, "sendVideo", boolSendVideo);
    }

    public boolean hasCrashReport() {
        boolean hasCrashReport = false;
        try {
            // Any exception raised while checking is logged, and the method then reports that no
            // report exists.
            hasCrashReport = getCrashFile().exists();
        } catch (Exception e) {
            Logger.log("Failed to check crash presence.", e);
        }

        return hasCrashReport;
    }

    public void deleteCrashReport() {
        try {
            File report = getCrashFile();
            if (report.exists()) {
                report.delete();
            }
        } catch (Exception e) {
            Logger.log("Failed to delete crash file", e);
        }
    }

    public File getRecordingFile() {
        File recordingFile = null;

        try {
            // Only builds the path video.mp4 inside the crash directory; nothing is created or
            // checked here.
            recordingFile = new File(getCrashDir(), "video.mp4");
        } catch (Exception e) {
            Logger.log("Failed to get recording file.", e);
        }

        return recordingFile;
    }

    public File getCrashDir() {
        File crashDir = null;
        try {
            // Private mode, so the directory is only accessible to this app.
            crashDir = context.getDir("crash", Context.MODE_PRIVATE);
            crashDir.mkdirs();
        } catch (Exception e) {
            Logger.log("Failed to get crash dir.", e);
        }

        return crashDir;
    }

    public File getCrashFile() {
        File crashFile = null;

        try {
            crashFile = new File(getCrashDir(), "report.object");

        } catch (Exception e) {
            Logger.log("Failed to get crash file.", e);
        }
        return crashFile;
    }


    public ShakeReport loadReport() {
        ShakeReport report = null;

        try {
            // The file is deleted only after a load succeeds. If loading throws, the file stays
            // and null is returned, so a later call can read it again.
            report = reportSerializer.loadReport(getCrashFile());
            deleteCrashReport();
        } catch (Exception e) {
            Logger.log("Failed to set crash report.");
        }

        return report;
    }

    public boolean shouldSendVideo() {
        // Reads the flag written by setSendVideo; the value returned for a key that was never set
        // is decided by SharedPrefs.getBoolean.
        return SharedPrefs.getBoolean(context, "sendVideo");
    }
}
