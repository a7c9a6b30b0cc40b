/*
 * Checks the dialog shown on the next start after a fatal crash when the host asks for a crash
 * description. crashAndStartAgain throws on a worker thread, starts the host activity again and
 * returns the newly shown dialog. The test uses it twice, once taking the describe path and once
 * dismissing, then counts what reached the backend.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.evlevel.dimeingles.MainActivity;
import com.syvinor.shake.internal.ServiceLocator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

public class CrashDialogTest extends SdkTest {

    /**
     * Keeps the previous latest dialog so the wait below only accepts a dialog created after this
     * crash, not one left from an earlier call.
     */
    private static Dialog crashAndStartAgain(String message) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        thread.start();
        thread.join();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void crashDialogAsksForADescriptionOrSendsTheCrashAsItIs() throws Exception {
        startShake();
        Shake.setCrashReportingEnabled(true);
        Shake.setAskForCrashDescription(true);
        assertTrue(Shake.isAskForCrashDescription());

        Dialog dialog = crashAndStartAgain("Described");
        assertEquals("Something went wrong", ((TextView) dialog.findViewById(R.id.shake_sdk_dialog_title)).getText().toString());
        // a phone's clock has run for a while (the button drops clicks in the first second)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        dialog.findViewById(R.id.shake_sdk_dialog_button).performClick();
        assertEquals("ShakeActivity", openStartedActivity().getClass().getSimpleName());
        assertEquals("fatal", ServiceLocator.getInvocationData().getReport().getReportType());

        crashAndStartAgain("Closed").dismiss();
        assertNotNull(waitForReport(r -> "fatal".equals(r.get("report_type").getAsString())));
        // Only the dismissed crash is sent. The described one was handed to the ticket screen
        // instead, so exactly one fatal report is expected.
        assertEquals(1, backend.reports().size());
    }
}
