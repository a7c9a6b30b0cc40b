/*
 * Drops null, missing and oversized files from a list, then keeps at most the first 10 survivors
 * in their original order.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.report.ShakeFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the attached files.
 */
public class ShakeFileFilter {

    private List<ShakeFile> filterValidFiles(List<ShakeFile> files) {
        List<ShakeFile> validFiles = new ArrayList<>();

        for (ShakeFile file : files) {
            if (file == null) {
                continue;
            }

            if (!file.exists()) {
                continue;
            }

            long fileSizeInBytes = file.size();
            // 10 × 1024 × 1024 = 10 485 760 bytes; a file of exactly that size still passes,
            // because the check is strictly greater.
            long maxFileSizeInBytes = 10 * 1024 * 1024;

            if (fileSizeInBytes > maxFileSizeInBytes) {
                continue;
            }

            validFiles.add(file);
        }

        return validFiles;
    }

    private List<ShakeFile> limitFileCount(List<ShakeFile> files) {
        // For 10 or more files, the first 10 are copied into a new list; for fewer, the same list
        // is returned.
        if (files.size() >= 10) {
            return new ArrayList<>(files.subList(0, 10));
        } else {
            return files;
        }
    }

    /**
     * The list itself must not be null, since it is iterated directly.
     */
    public List<ShakeFile> prepareFiles(List<ShakeFile> files) {
        List<ShakeFile> filteredFiles = filterValidFiles(files);
        return limitFileCount(filteredFiles);
    }
}
