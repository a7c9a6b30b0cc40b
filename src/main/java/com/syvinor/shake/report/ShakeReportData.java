package com.syvinor.shake.report;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Supplies the files attached to a report.
 */
@Keep
public interface ShakeReportData {
    /**
     * The returned files are attached to the report.
     */
    List<ShakeFile> attachedFiles();
}
