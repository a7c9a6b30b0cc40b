/*
 * Builds a diagnostics zip for a session. createArchive writes a device-info text file into the
 * app cache, copies the app log file beside it, then zips both into that session's crash file. The
 * two text files have fixed names in the cache directory, so each call overwrites the ones from
 * the call before. The result is the crash file, or null when zipping throws IOException. Errors
 * while writing device info are swallowed, so the zip can still be built from a missing or partial
 * info file.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import com.syvinor.shake.internal.domain.models.Permission;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;
import com.syvinor.shake.internal.utils.FileUtils;
import com.syvinor.shake.internal.utils.Logger;
import com.syvinor.shake.internal.utils.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class DiagnosticsArchiver {
    private final Context context;
    private final DeviceInfo deviceInfo;

    public DiagnosticsArchiver(Context context, DeviceInfo deviceInfo) {
        this.context = context;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Writes one "Label: value" line per field, with the memory and disk figures followed by "MB".
     * After that comes a "Permissions:" header and one "name state" line per permission; an empty
     * permission list leaves only the header.
     */
    private StringBuilder buildDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("DEVICE INFO");
        sb.append("\n");
        sb.append("Application ID: ").append(deviceInfo.getPackageName());
        sb.append("\n");
        sb.append("Device: ").append(deviceInfo.getDevice());
        sb.append("\n");
        sb.append("Locale: ").append(deviceInfo.getLocale());
        sb.append("\n");
        sb.append("Network type: ").append(deviceInfo.getNetworkType());
        sb.append("\n");
        sb.append("Os Version: ").append(deviceInfo.getOSVersion());
        sb.append("\n");
        sb.append("Screen Width: ").append(deviceInfo.getScreenWidth());
        sb.append("\n");
        sb.append("Screen Height: ").append(deviceInfo.getScreenHeight());
        sb.append("\n");
        sb.append("Available Memory: ").append(deviceInfo.getAvailableMemory()).append("MB");
        sb.append("\n");
        sb.append("Used Memory: ").append(deviceInfo.getUsedMemory()).append("MB");
        sb.append("\n");
        sb.append("Available Disk Space: ").append(deviceInfo.getAvailableDiskSpace()).append("MB");
        sb.append("\n");
        sb.append("Used Disk Space: ").append(deviceInfo.getUsedDiskSpace()).append("MB");
        sb.append("\n");
        sb.append("Used App Memory: ").append(deviceInfo.getAppUsedMemory()).append("MB");
        sb.append("\n");
        sb.append("Permissions: ");
        sb.append("\n");
        for (Permission permission : deviceInfo.getPermissions()) {
            sb.append(permission.getName());
            sb.append(" ");
            sb.append(permission.getState());
            sb.append("\n");
        }
        return sb;
    }

    private void writeDeviceInfo(File infoFile) {
        try {
            // Any exception, including a failure to open the file, is caught and ignored, so
            // createArchive carries on with whatever info.txt now holds. Closing the writer
            // flushes the text through to the stream before the later flush and close on it.
            FileOutputStream out = new FileOutputStream(infoFile);
            OutputStreamWriter sw = new OutputStreamWriter(out);
            sw.append(buildDeviceInfo());
            sw.close();
            out.flush();
            out.close();
        } catch (Exception ignored) {
        }
    }

    private void writeLogs(File logsFile) {
        File logFile = LogFiles.getLogFile(context);
        FileUtils.copyFile(logFile, logsFile, false);
    }

    /**
     * sessionId is used only to pick the crash file through CrashFiles; both text files are shared
     * across sessions.
     */
    public File createArchive(String sessionId) {
        File crashFile = CrashFiles.getCrashFile(context, sessionId);
        File logsFile = new File(context.getCacheDir(), "logs.txt");
        File infoFile = new File(context.getCacheDir(), "info.txt");

        // STEP 1: Generate device info
        writeDeviceInfo(infoFile);

        // STEP 2: Copy the log file
        writeLogs(logsFile);

        // STEP 3: Zip log files
        try {
            // Only the two cache files go into the archive, addressed by absolute path, and the
            // zip is written at the crash file's absolute path.
            String[] filesToZip = new String[]{
                    infoFile.getAbsolutePath(),
                    logsFile.getAbsolutePath(),
            };
            ZipUtils.zip(filesToZip, crashFile.getAbsolutePath());
        } catch (IOException e) {
            Logger.log("Could not not zip files");
            // On a zip failure the crash file is not returned, so callers must handle a null
            // archive.
            return null;
        }

        return crashFile;
    }
}
