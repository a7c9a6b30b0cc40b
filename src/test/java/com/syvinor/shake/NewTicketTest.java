/*
 * Runs the ticket form end to end through the UI against the backend. The form (title, required
 * email, description, picker, inspect button, attachments) is set and a user registered before
 * Shake.show opens it. A file is attached and a picker item chosen. Then an invalid submit is
 * checked for errors and a valid one for the stored report. The same test opens Home, checks that
 * the sent ticket is listed, and submits a second ticket from there. backend reads the backend's
 * private maps by reflection, and fetch downloads uploaded files by URL.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.syvinor.backend.Backend;
import com.syvinor.shake.form.ShakeAttachments;
import com.syvinor.shake.form.ShakeEmail;
import com.syvinor.shake.form.ShakeForm;
import com.syvinor.shake.form.ShakeInspectButton;
import com.syvinor.shake.form.ShakePicker;
import com.syvinor.shake.form.ShakePickerItem;
import com.syvinor.shake.form.ShakeTextInput;
import com.syvinor.shake.form.ShakeTitle;
import com.syvinor.shake.internal.utils.ShakeFileProvider;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Config(qualifiers = "h1400dp")
public class NewTicketTest extends SdkTest {

    @Test
    public void theFormSendsItsFieldsAndFilesAndTheTicketShowsOnHome() throws Exception {
        startShake();
        Shake.getReportConfiguration().setShakeForm(new ShakeForm(new ArrayList<>(List.of(
                new ShakeTitle("title", "Title", "", true),
                new ShakeEmail("email", "Email", "", true),
                new ShakeTextInput("description", "Description", "", false),
                new ShakePicker("type", "Type", new ArrayList<>(List.of(
                        new ShakePickerItem("Bug", "Bug", null, "bug"),
                        new ShakePickerItem("Question", "Question", null, "question")))),
                new ShakeInspectButton(),
                new ShakeAttachments()))));
        Shake.registerUser("user-1");
        // Waits until the backend has stored the user before the form is opened.
        waitFor(() -> !backend("users").isEmpty());

        Shake.show();
        Activity screen = openStartedActivity();
        View root = screen.getWindow().getDecorView();
        // The host's screenshot is the first attachment; a picked file is added after it
        assertTrue(waitFor(() -> root.findViewById(R.id.shake_sdk_image_preview) != null));
        // The inspect button is shown with the label Inspect ticket.
        assertNotNull(shown(root, "Inspect ticket"));
        File picked = new File(screen.getCacheDir(), "steps.txt");
        Files.writeString(picked.toPath(), "1. open 2. save");
        // Tapping the attachment button starts an activity for result. The test answers that
        // request with the written file's share URI, as if the file had been picked.
        click(root.findViewById(R.id.shake_sdk_button_attachment_root));
        ShadowActivity shadow = shadowOf(screen);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(ShakeFileProvider.getShareUri(screen, picked)));
        assertTrue(waitFor(() -> shown(root, "steps") != null));
        // Opens the picker by its current item, Bug, and chooses Question in the dialog it shows.
        clickText(root, "Bug");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Question");

        List<EditText> inputs = views(root, EditText.class);
        // The title is left empty and the email is invalid, so submit must stop with two errors
        // and nothing reaches the backend.
        inputs.get(1).setText("jane@example");
        Toolbar toolbar = root.findViewById(R.id.shake_sdk_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.shake_sdk_action_submit, 0);
        assertTrue(waitFor(() -> shown(root, "This field is required") != null));
        assertNotNull(shown(root, "Enter a valid email address"));
        assertTrue(backend("reports").isEmpty());

        inputs.get(0).setText("Save fails");
        inputs.get(1).setText("jane@example.com");
        toolbar.getMenu().performIdentifierAction(R.id.shake_sdk_action_submit, 0);
        assertTrue(waitFor(() -> !backend("reports").isEmpty()));
        // Exactly one report exists, so the first value is that report.
        assertEquals(1, backend("reports").size());
        JsonObject report = (JsonObject) backend("reports").values().iterator().next();
        // Custom fields follow form order; the inspect button and attachments add none, and the
        // empty optional description is sent as an empty string.
        assertEquals("[{\"type\":\"title\",\"label\":\"Title\",\"value\":\"Save fails\"},"
                + "{\"type\":\"email\",\"label\":\"Email\",\"value\":\"jane@example.com\"},"
                + "{\"type\":\"description\",\"label\":\"Description\",\"value\":\"\"},"
                + "{\"type\":\"type\",\"label\":\"Type\",\"value\":\"Question\"}]", report.get("custom_fields").toString());
        // The chosen item's tag becomes the report's only tag.
        assertEquals("[\"question\"]", report.get("tags").toString());
        // The first uploaded file's URL serves the picked text back.
        assertEquals("1. open 2. save", new String(fetch(report.getAsJsonArray("files").get(0).getAsJsonObject().get("url").getAsString())));
        byte[] screenshot = fetch(report.get("screenshot_url").getAsString());
        // Only the screenshot's first two bytes are compared with the expected header bytes.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, new byte[] {screenshot[0], screenshot[1]});

        // Waits for the form screen to finish on its own, then takes screenController through to
        // destroyed before Home is opened.
        assertTrue(waitFor(screen::isFinishing));
        screenController.pause().stop().destroy();

        Shake.show(ShakeScreen.HOME);
        View home = ((Activity) openStartedActivity()).getWindow().getDecorView();
        // Listed from tickets_sync: a synced ticket shows its type
        assertTrue(waitFor(() -> shown(home, "Save fails") != null && shown(home, "Manual") != null));

        // The form opened from Home sends a report of its own too
        clickText(home, "Submit a ticket");
        // Home's form shows three text inputs: title, email and description.
        assertTrue(waitFor(() -> views(home, EditText.class).size() == 3));
        views(home, EditText.class).get(0).setText("Login loops");
        views(home, EditText.class).get(1).setText("jane@example.com");
        ((Toolbar) home.findViewById(R.id.shake_sdk_toolbar)).getMenu().performIdentifierAction(R.id.shake_sdk_action_submit, 0);
        // Both reports now exist: the one from the first form and the one from Home.
        assertTrue(waitFor(() -> backend("reports").size() == 2));
        assertTrue(backend("reports").values().stream().anyMatch(r -> r.toString().contains("\"value\":\"Login loops\"")));
        // The new ticket then appears on Home's list.
        assertTrue(waitFor(() -> shown(home, "Login loops") != null));
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole body at the URL and closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** One of the backend stand-in's stores (it keeps no accessors). */
    @SuppressWarnings("unchecked")
    private static Map<String, ?> backend(String field) {
        try {
            // Looks up the private field by name and reads it from backend. A missing field
            // becomes an IllegalStateException, which fails the test.
            Field map = Backend.class.getDeclaredField(field);
            map.setAccessible(true);
            return (Map<String, ?>) map.get(backend);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
