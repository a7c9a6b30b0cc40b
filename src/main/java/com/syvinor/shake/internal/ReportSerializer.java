/*
 * Saves a report to a directory by copying its screenshot, video and attached files there,
 * pointing the report at those copies and dropping attachments that no longer exist. The report is
 * then serialized with Java object streams into report.object, and loadReport reads that file
 * back. saveReport changes the report passed in, so the caller's object ends up with the new paths
 * as well. Read and write failures are logged, not thrown, and a failed read gives null.
 */
package com.syvinor.shake.internal;

import android.text.TextUtils;

import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.utils.FileUtils;
import com.syvinor.shake.internal.utils.Logger;
import com.syvinor.shake.report.ShakeFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ReportSerializer {

    /**
     * Returns null when the file is missing or unreadable, or when it holds an object that is not
     * a ShakeReport, since the cast failure is caught too.
     */
    private ShakeReport readReport(File reportFile) {
        ShakeReport shakeReport = null;

        try {
            FileInputStream fis = new FileInputStream(reportFile);
            ObjectInputStream ois = new ObjectInputStream(fis);
            shakeReport = (ShakeReport) ois.readObject();
            ois.close();
            fis.close();
        } catch (Exception e) {
            Logger.error("Failed to deserialize report", e);
        }

        return shakeReport;
    }

    /**
     * Failures are logged and swallowed, so saveReport returns the report file path even when
     * nothing was written.
     */
    private void writeReport(File reportFile, ShakeReport report) {
        try {
            FileOutputStream fos = new FileOutputStream(reportFile);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(report);
            oos.close();
            fos.close();
        } catch (Exception e) {
            Logger.error("Failed to serialize report", e);
        }
    }

    public File saveReport(ShakeReport report, File reportDirectory) {
        // Skipped when the report has no screenshot path, whether null or empty.
        if (!TextUtils.isEmpty(report.getLocalScreenshot())) {
            File screenshotFile = new File(report.getLocalScreenshot());
            File copy = new File(reportDirectory, "screenshot.jpeg");
            FileUtils.copyFile(screenshotFile, copy, false);
            // The report now points at the copy inside the directory, so the serialized report
            // does not depend on the original file.
            report.setLocalScreenshot(copy.getAbsolutePath());
        }

        if (!TextUtils.isEmpty(report.getLocalVideo())) {
            File localVideo = new File(report.getLocalVideo());
            File copy = new File(reportDirectory, "video.mp4");
            FileUtils.copyFile(localVideo, copy, false);
            report.setLocalVideo(copy.getAbsolutePath());
        }

        List<ShakeFile> localFiles = report.getLocalFiles();
        // Files that do not exist are dropped from a copy of the list, which then replaces the
        // report's own list.
        List<ShakeFile> localFilesToRemove = new ArrayList<>(report.getLocalFiles());

        // The filtered list holds the same ShakeFile objects as the report's list, so each setFile
        // below is seen through both lists.
        for (int i = 0; i < localFiles.size(); i++) {
            ShakeFile localFile = localFiles.get(i);
            File file = localFile.getFile();
            String fileExt = FileUtils.getFileExtension(file);
            // The copy is named from the ShakeFile's name plus the original file's extension; for
            // the name log and the extension txt, the copy is log.txt.
            File copy = new File(reportDirectory, localFile.getName() + "." + fileExt);
            if (!localFile.exists()) {
                localFilesToRemove.remove(localFile);
                continue;
            }
            FileUtils.copyFile(file, copy, false);
            localFile.setFile(copy);
        }
        report.setLocalFiles(localFilesToRemove);

        // The fixed name means one report per directory, and saving again into the same directory
        // overwrites it.
        File reportFile = new File(reportDirectory, "report.object");
        writeReport(reportFile, report);
        return reportFile;
    }

    public ShakeReport loadReport(File reportObject) {
        return readReport(reportObject);
    }
}
