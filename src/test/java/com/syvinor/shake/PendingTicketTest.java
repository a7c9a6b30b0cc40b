/*
 * Submits a one-field ticket while the backend is stopped, then checks that Home still lists it by
 * its title. The form is filled through its EditText and submitted from the toolbar menu.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.syvinor.shake.form.ShakeForm;
import com.syvinor.shake.form.ShakeTitle;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PendingTicketTest extends SdkTest {

    @Test
    public void aTicketTheServerDidNotTakeWaitsOnHome() {
        startShake();
        Shake.getReportConfiguration().setShakeForm(new ShakeForm(new ArrayList<>(List.of(new ShakeTitle("title", "Title", "", true)))));
        Shake.show();
        Activity screen = openStartedActivity();
        View root = screen.getWindow().getDecorView();
        // Waits until the form's input is on screen before typing into it.
        assertTrue(waitFor(() -> !views(root, EditText.class).isEmpty()));
        views(root, EditText.class).get(0).setText("Offline crash");
        // Stops the backend after the form is filled but before submit, so the send cannot reach
        // the server.
        backend.stop();
        ((Toolbar) root.findViewById(R.id.shake_sdk_toolbar)).getMenu().performIdentifierAction(R.id.shake_sdk_action_submit, 0);

        Shake.show(ShakeScreen.HOME);
        View home = ((Activity) openStartedActivity()).getWindow().getDecorView();
        // Home must list the unsent ticket by its title.
        assertTrue(waitFor(() -> shown(home, "Offline crash") != null));
    }
}
