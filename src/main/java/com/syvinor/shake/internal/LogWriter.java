/*
 * Appends one timestamped row to a log file by reading all lines, adding the row, trimming the
 * oldest rows to stay under a size cap and writing the file anew. Every write rewrites the whole
 * file.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.LogLevel;
import com.syvinor.shake.internal.helpers.FileUtils;
import com.syvinor.shake.internal.utils.TimeUtils;

import java.io.File;
import java.util.List;

public class LogWriter {

    private final File file;
    private final FileUtils fileStore;

    public LogWriter(File file, FileUtils fileStore) {
        this.file = file;
        this.fileStore = fileStore;
    }

    public void writeLog(LogLevel level, String log) {
        // Any failure is swallowed by the empty catch below, so a caller of writeLog never sees an
        // exception.
        try {
            // A row is the timestamp, a space, the level letter, a colon and the message.
            String logRow = TimeUtils.currentTimestamp() + " " + level.getLogLetter() + ":" + log;

            // The returned list is changed in place by add and remove, so readLines must return a
            // mutable list.
            List<String> lines = fileStore.readLines(file);

            lines.add(logRow);

            long bytes = 0;

            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i);
                // Size counts bytes in the platform default charset and leaves out line
                // separators.
                bytes += line.getBytes().length;
            }

            // drop the oldest rows until the log is below 512 KB
            while (bytes >= 524288L) {
                // Example: with 524,300 bytes in total and a 50-byte oldest row, one removal
                // leaves 524,250, which is under 524,288, so the loop stops.
                bytes -= lines.get(0).getBytes().length;
                lines.remove(0);
            }

            fileStore.deleteFile(file);
            fileStore.writeLines(lines, file);
        } catch (Exception ignored) { }
    }
}
