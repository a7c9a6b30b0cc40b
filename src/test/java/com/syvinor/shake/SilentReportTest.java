/*
 * Checks that a silent report reaches the backend with the parts its configuration asks for, and
 * that it is dropped without a configuration or while user feedback is off. Four reports are sent;
 * they are told apart by their title custom field, and two must arrive.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.syvinor.shake.report.ShakeFile;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * Native graphics lets the screenshot requested by the first configuration be rendered.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SilentReportTest extends SdkTest {

    @Test
    public void silentReportReachesTheBackendWithWhatItsConfigurationAsks() throws Exception {
        startShake();
        File notes = File.createTempFile("notes", ".txt");
        // The prepared files name one that exists and one that does not.
        Shake.onPrepareData(() -> List.of(new ShakeFile(notes), new ShakeFile("missing.txt")));
        ShakeReportConfiguration withAll = new ShakeReportConfiguration();
        withAll.screenshot = true;
        withAll.activityHistoryData = true;
        withAll.showReportSentMessage = true;
        ShakeReportConfiguration withBlackBox = new ShakeReportConfiguration();
        withBlackBox.blackBoxData = true;

        // A report with no configuration must not be sent; the count checked at the end confirms
        // it.
        Shake.silentReport("Without configuration", null, null);
        Shake.setUserFeedbackEnabled(false);
        Shake.silentReport("Feedback disabled", null, withAll);
        Shake.setUserFeedbackEnabled(true);
        Shake.silentReport("Silent one", () -> List.of(new ShakeFile("extra", notes)), withAll);
        Shake.silentReport("Silent two", null, withBlackBox);

        JsonObject one = waitForReport(r -> "Silent one".equals(title(r)));
        assertNotNull(one);
        assertEquals("automatic", one.get("report_type").getAsString());
        assertTrue(one.get("screenshot_url").getAsString().startsWith(backend.apiUrl() + "files/"));
        assertTrue(one.has("log"));
        assertFalse(one.has("blackbox"));
        // Three files were offered (the prepared notes file, the missing one and the extra one),
        // and two arrive.
        assertEquals(2, one.getAsJsonArray("files").size());
        // showReportSentMessage shows a toast once the report is sent.
        assertTrue(waitFor(() -> "Report sent".equals(ShadowToast.getTextOfLatestToast())));

        JsonObject two = waitForReport(r -> "Silent two".equals(title(r)));
        assertNotNull(two);
        assertFalse(two.has("screenshot_url"));
        assertFalse(two.has("log"));
        assertTrue(two.has("blackbox"));
        // Exactly two reports: the one without a configuration and the one sent while feedback was
        // off never reached the backend.
        assertEquals(2, backend.reports().size());
    }
}
