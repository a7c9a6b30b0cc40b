/*
 * Writes a custom warning, an oversize custom info log and a logcat line, and waits for the log
 * recorder to hold events. It then sends a silent report and checks both log lists in its activity
 * history, including that custom messages are cut to 5120 characters.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvinor.shake.internal.ServiceLocator;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class LogsTest extends SdkTest {

    /**
     * True if any event in the named list has a field ending with the given text. Matching on the
     * end lets console lines carry their level and tag prefix.
     */
    private static boolean has(JsonObject log, String list, String field, String text) {
        for (JsonElement event : log.getAsJsonArray(list)) {
            if (event.getAsJsonObject().get(field).getAsString().endsWith(text)) return true;
        }
        return false;
    }

    @Test
    public void customAndConsoleLogsAreInTheReportsActivityHistory() throws Exception {
        File logcat = new File(System.getenv("SHAKE_LOGCAT"));
        logcat.deleteOnExit();
        // Routes Robolectric's log output, with autoflush, into the file named by the environment
        // variable. The console-log assertion below depends on lines reaching it.
        ShadowLog.stream = new PrintStream(new FileOutputStream(logcat), true);
        startShake();

        Shake.log(LogLevel.WARN, "Custom log one");
        Shake.log(LogLevel.INFO, "y".repeat(6000));
        Log.i("Host", "Console log one");
        // Waits on the recorder's event count (2) before reporting, so the report is not built too
        // early.
        waitForStored(() -> ServiceLocator.getLogRecorder().getLogEvents(), 2);
        ShakeReportConfiguration configuration = new ShakeReportConfiguration();
        configuration.activityHistoryData = true;
        Shake.silentReport("Logs", null, configuration);

        JsonObject log = waitForReport(r -> "Logs".equals(title(r))).getAsJsonObject("log");
        assertTrue(has(log, "custom_log_events", "message", "Custom log one"));
        assertTrue(has(log, "custom_log_events", "level", "WARN"));
        // A 6000-character message contains 5120 'y' but not 5121, so exactly 5120 characters are
        // kept.
        assertTrue(has(log, "custom_log_events", "message", "y".repeat(5120)));
        assertFalse(has(log, "custom_log_events", "message", "y".repeat(5121)));
        // Console events carry the level letter and tag before the text.
        assertTrue(has(log, "console_log_events", "message", "I/Host: Console log one"));
    }
}
