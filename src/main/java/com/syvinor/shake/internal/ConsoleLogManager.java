/*
 * Takes a snapshot of the device's recent console output into the store and reads it back.
 * dumpConsoleLogs replaces any earlier snapshot instead of adding to it.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.ConsoleLogEvent;
import com.syvinor.shake.internal.utils.Logger;

import java.util.List;

public class ConsoleLogManager {
    private final ShakeDao dataStore;
    private final LogcatReader logcatReader;

    public ConsoleLogManager(ShakeDao dataStore) {
        this.dataStore = dataStore;
        logcatReader = new LogcatReader();
    }

    public void dumpConsoleLogs() {
        try {
            List<ConsoleLogEvent> consoleLogs = logcatReader.readConsoleLogs();
            // Clearing runs only after the read returns, so a read that throws leaves the old logs
            // in place.
            dataStore.clearLogs();
            dataStore.insertConsoleLogs(consoleLogs);
        } catch (Exception e) {
            Logger.error("Failed to dump console logs", e);
        }
    }

    public List<ConsoleLogEvent> getConsoleLogs() {
        return dataStore.getConsoleLogs();
    }
}
