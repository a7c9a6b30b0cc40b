package com.syvinor.shake;

import androidx.annotation.Keep;

/**
 * Level of a custom log message. The letter marks the level in the SDK's own log file.
 */
@Keep
public enum LogLevel {
    DEBUG("D"),
    INFO("I"),
    WARN("W"),
    ERROR("E");

    /**
     * Each constant has a different letter, so a letter read back identifies exactly one level.
     */
    private final String logLetter;

    LogLevel(String logLetter) {
        this.logLetter = logLetter;
    }

    public String getLogLetter() {
        return logLetter;
    }
}
