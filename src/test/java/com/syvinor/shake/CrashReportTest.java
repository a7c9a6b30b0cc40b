/*
 * Checks how crashes are recorded and reported. An uncaught exception on a thread is saved and
 * sent after the host activity starts again, and a handled error is saved and sent when saved
 * tickets are synced. Nothing is recorded while crash reporting is off. The closing part passes an
 * IOException from a failing OkHttp call through the default uncaught handler and expects no new
 * entry in the crash directory.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evlevel.dimeingles.MainActivity;
import com.google.gson.JsonObject;
import com.syvinor.shake.internal.CrashFiles;
import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.network.ShakeNetworkInterceptor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CrashReportTest extends SdkTest {

    /**
     * Names the thread "crashing" so the sent report's thread_name can be checked. join returns
     * only after the thread, including its uncaught handler, has finished.
     */
    private static void crash(String message) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        }, "crashing");
        thread.start();
        thread.join();
    }

    /**
     * Matches on the report type and on the message of the first exception of the first thread, so
     * reports from other crashes are not taken.
     */
    private static JsonObject waitForCrash(String type, String message) {
        return waitForReport(r -> type.equals(r.get("report_type").getAsString())
                && message.equals(r.getAsJsonArray("threads").get(0).getAsJsonObject()
                .getAsJsonArray("exceptions").get(0).getAsJsonObject().get("exception_message").getAsString()));
    }

    @Test
    public void uncaughtCrashIsSavedAndSentOnTheNextStart() throws Exception {
        startShake();
        assertFalse(Shake.isCrashReportingEnabled());
        crash("While disabled");
        Shake.handleError(new IllegalStateException("Non-fatal while disabled"), null);
        Shake.setCrashReportingEnabled(true);
        assertTrue(Shake.isCrashReportingEnabled());

        crash("Fatal one");
        // the next start: the host's activity is started again
        Robolectric.buildActivity(MainActivity.class).setup();

        JsonObject fatal = waitForCrash("fatal", "Fatal one");
        assertNotNull(fatal);
        assertEquals("crashing", fatal.getAsJsonArray("threads").get(0).getAsJsonObject().get("thread_name").getAsString());
        assertTrue(fatal.get("screenshot_url").getAsString().startsWith(backend.apiUrl() + "files/"));

        Shake.handleError(new IllegalStateException("Non-fatal one"), "cluster");
        waitFor(() -> ServiceLocator.getReportSender().getSavedReports().stream().anyMatch(r -> "non_fatal".equals(r.getReportType())));
        // the next start sends the saved reports
        ServiceLocator.getReportSender().syncTickets();
        JsonObject nonFatal = waitForCrash("non_fatal", "Non-fatal one");
        assertNotNull(nonFatal);
        assertEquals("cluster", nonFatal.get("cluster_id").getAsString());
        // Two reports in all shows that the crash and the handled error from before reporting was
        // enabled were not sent.
        assertEquals(2, backend.reports().size());

        // The app's own failed call, uncaught, passed through the SDK's interceptor: no SDK crash archive
        File crashes = CrashFiles.getCrashesDirectory(RuntimeEnvironment.getApplication());
        // Snapshots the names already present; the final check passes only if every name
        // afterwards was already in this list.
        List<String> before = Arrays.asList(crashes.list());
        // The call goes to a local port expected to refuse it, so execute throws an IOException,
        // which is handed to the default uncaught handler as if it had gone uncaught.
        int closedPort = freePort();
        Thread call = new Thread(() -> {
            try {
                new OkHttpClient.Builder().addInterceptor(new ShakeNetworkInterceptor()).build()
                        .newCall(new Request.Builder().url("http://127.0.0.1:" + closedPort + "/").build()).execute();
            } catch (IOException e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        });
        call.start();
        call.join();
        assertTrue(before.containsAll(Arrays.asList(crashes.list())));
    }
}
