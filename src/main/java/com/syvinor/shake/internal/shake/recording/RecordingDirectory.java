/*
 * Wraps the folder holding recording clips: it clears the folder, lists its files in a given order
 * and makes timestamped .mp4 paths inside it. It is Serializable so it can be passed as an Intent
 * extra.
 */
package com.syvinor.shake.internal.shake.recording;

import com.syvinor.shake.internal.utils.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public class RecordingDirectory implements Serializable {

    private final File directory;

    public RecordingDirectory(File directory) {
        this.directory = directory;
    }

    public void clear() {
        FileUtils.deleteRecursively(directory, true);
    }

    public File[] listSortedFiles(Comparator<File> comparator) {
        // listFiles gives null when the directory is absent or unreadable, and that null is
        // returned as is.
        File[] files = directory.listFiles();

        if (comparator != null && files != null && files.length > 0) {
            Arrays.sort(files, comparator);
        }

        return files;
    }

    public String newVideoPath() {
        return directory.getAbsolutePath() + "/video" + FileUtils.currentTimeMillis() + ".mp4";
    }
}
