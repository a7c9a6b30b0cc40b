/*
 * Walks the inspect screens reached from a new ticket: ticket metadata, then the activity history
 * with a custom log, its detail page, the filter dialog and the share export. exported reads the
 * shared file through the content resolver, and back pops one screen so each step starts from the
 * list it left.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;

@Config(qualifiers = "h1400dp")
public class InspectTest extends SdkTest {

    @Test
    public void inspectShowsMetadataAndTheActivityHistoryWithDetailFilterAndExport() throws Exception {
        startShake();
        Shake.log(LogLevel.INFO, "cart opened");
        Shake.show();
        Activity screen = openStartedActivity();
        View root = screen.getWindow().getDecorView();
        clickText(root, "Inspect ticket");
        clickText(root, "Ticket metadata");
        // Waits for the metadata rows to be filled in before reading them.
        assertTrue(waitFor(() -> shown(root, "50%") != null));
        assertNotNull(shown(root, "Android 15"));
        back(screen);

        clickText(root, "Activity history");
        assertTrue(waitFor(() -> shown(root, "onCreate") != null));
        // Opening the custom log shows its detail page, labelled as a custom log.
        clickText(root, "cart opened");
        assertNotNull(shown(root, "Custom log"));
        ((Toolbar) root.findViewById(R.id.shake_sdk_toolbar)).getMenu().performIdentifierAction(R.id.shake_sdk_action_share, 0);
        assertTrue(exported(screen).contains("cart opened"));
        back(screen);

        Toolbar toolbar = root.findViewById(R.id.shake_sdk_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.shake_sdk_action_filter, 0);
        View filters = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(waitFor(() -> shown(filters, "Custom logs") != null));
        // Looks up the switch inside the row that holds the "Custom logs" label, so the right
        // filter is toggled.
        click(((View) shown(filters, "Custom logs").getParent()).findViewById(R.id.shake_sdk_activity_dialog_switch));
        ShadowDialog.getLatestDialog().dismiss();
        // Idling after the dismiss lets the list refresh with the filter applied.
        ShadowLooper.idleMainLooper();
        assertNull(shown(root, "cart opened"));
        assertNotNull(shown(root, "onCreate"));

        // The export holds what the filters show
        toolbar.getMenu().performIdentifierAction(R.id.shake_sdk_action_share, 0);
        String log = exported(screen);
        assertTrue(log.contains("onCreate"));
        assertFalse(log.contains("cart opened"));
    }

    /** The text of the file handed to the share sheet. */
    private static String exported(Activity screen) throws Exception {
        // The share goes through a chooser whose EXTRA_INTENT is the ACTION_SEND intent, carrying
        // the file's URI in EXTRA_STREAM. Each call takes the next started activity, so it must
        // follow exactly one share.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        try (InputStream in = screen.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            // Decodes the bytes with the platform default charset.
            return new String(in.readAllBytes());
        }
    }

    private static void back(Activity screen) {
        // Idles after going back so the popped screen is gone before the next lookup.
        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
    }
}
