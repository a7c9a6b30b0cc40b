/*
 * Holds report data and a string metadata map in static fields, so every caller and every instance
 * share one copy. getMetadata hands out the live map rather than a snapshot, and nothing here
 * synchronizes access.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.report.ShakeReportData;

import java.util.HashMap;
import java.util.Map;

public class ReportStore {

    private static ShakeReportData reportData;

    private static final Map<String, String> metadata = new HashMap<>();

    public ReportStore() {
    }

    public static void clearMetadata() {
        metadata.clear();
    }

    public static void setMetadata(String key, String value) {
        // A repeated key replaces the earlier value.
        metadata.put(key, value);
    }

    public static Map<String, String> getMetadata() {
        return metadata;
    }

    public static void setReportData(ShakeReportData data) {
        reportData = data;
    }

    public static ShakeReportData getReportData() {
        return reportData;
    }
}
