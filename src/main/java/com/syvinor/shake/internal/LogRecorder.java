/*
 * Stores app log messages as timestamped events on a background executor, with the level saved as
 * its upper-case name, and reads them back from the same store. Messages are dropped when activity
 * history is off or when the level or message is null.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.LogLevel;
import com.syvinor.shake.internal.domain.models.LogEvent;
import com.syvinor.shake.internal.utils.StringUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class LogRecorder {

    private final ShakeDao dataStore;
    private final TokenProvider timestampProvider;
    private final ExecutorService executor;
    private final FeatureFlagProvider config;


    public LogRecorder(
        ShakeDao dataStore,
        TokenProvider timestampProvider,
        FeatureFlagProvider config,
        ExecutorService executor
    ) {
        this.dataStore = dataStore;
        this.timestampProvider = timestampProvider;
        this.executor = executor;
        this.config = config;
    }

    private String currentTimestamp() {
        return timestampProvider.getToken();
    }

    private String levelName(final LogLevel level) {
        // toUpperCase without a locale follows the device's default locale.
        return level.toString().toUpperCase();
    }

    public void log(final LogLevel level, final String message) {
        // early return if activity history is disabled
        if (!config.isActivityHistoryEnabled()) {
            return;
        }

        if (level == null || message == null) {
            return;
        }

        // Truncation runs on the caller's thread, with 5 * 1024 = 5120 passed as the limit to
        // truncateUtf8.
        final String truncated = StringUtils.truncateUtf8(message, 5 * 1024);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                LogEvent logEvent = new LogEvent();

                logEvent.setLevel(levelName(level));
                logEvent.setMessage(truncated);
                // The timestamp is taken when the task runs, not when log was called, so a
                // backed-up executor shifts it later.
                logEvent.setTimestamp(currentTimestamp());
                dataStore.insertLogEvent(logEvent);
            }
        });
    }

    public List<LogEvent> getLogEvents() {
        return dataStore.getLogEvents();
    }
}
