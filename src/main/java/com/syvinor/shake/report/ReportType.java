/*
 * Four report kinds, each holding a lowercase string that getValue and toString both return. The
 * static helpers sort raw strings into crash or feedback kinds by exact, case-sensitive comparison
 * with those strings.
 */
package com.syvinor.shake.report;

import androidx.annotation.Keep;

@Keep
public enum ReportType {
    MANUAL("manual"),
    AUTOMATIC("automatic"),
    FATAL("fatal"),
    NON_FATAL("non_fatal");

    private final String value;

    ReportType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns false for null and for any string other than exactly "fatal" or "non_fatal". The
     * constant name "FATAL" does not match.
     */
    public static boolean isCrashReport(String reportType) {
        if (reportType == null) {
            return false;
        }

        return reportType.equals(FATAL.getValue()) ||
                reportType.equals(NON_FATAL.getValue());
    }

    public static boolean isFeedbackReport(String reportType) {
        if (reportType == null) {
            return false;
        }

        return reportType.equals(MANUAL.getValue()) ||
                reportType.equals(AUTOMATIC.getValue());
    }

    @Override
    public String toString() {
        return value;
    }
}
