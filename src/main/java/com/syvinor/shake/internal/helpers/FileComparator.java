package com.syvinor.shake.internal.helpers;

import java.io.File;
import java.util.Comparator;

/**
 * Orders recording clips oldest first, by last modification time and then by name.
 */
public class FileComparator implements Comparator<File> {

    @Override
    public int compare(File first, File second) {
        int result = Long.compare(first.lastModified(), second.lastModified());
        // Name breaks ties between equal times. Files that don't exist report 0 and sort first.
        return result != 0 ? result : first.getName().compareTo(second.getName());
    }
}
