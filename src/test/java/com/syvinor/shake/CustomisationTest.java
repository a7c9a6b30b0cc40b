/*
 * Runs host customisation end to end on the SDK's own screens. The test sets a theme background, a
 * three-field form, a custom home action with a callback, a home subtitle, a submit listener and
 * metadata. It opens the new-ticket screen, submits through the toolbar menu and checks that the
 * listener got the backend's ticket id and the metadata. It then opens the home screen and clicks
 * the custom action. texts, collect and find walk the view tree depth first.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.syvinor.shake.actions.ShakeHomeAction;
import com.syvinor.shake.actions.ShakeHomeSubmitAction;
import com.syvinor.shake.form.ShakeEmail;
import com.syvinor.shake.form.ShakeForm;
import com.syvinor.shake.form.ShakePicker;
import com.syvinor.shake.form.ShakePickerItem;
import com.syvinor.shake.form.ShakeTitle;
import com.syvinor.shake.theme.ShakeTheme;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public class CustomisationTest extends SdkTest {

    @Test
    public void hostThemeFormAndHomeActionsShowOnTheScreens() {
        startShake();
        ShakeGlobalReportConfiguration config = Shake.getReportConfiguration();
        int background = Color.rgb(16, 32, 48);
        // Only the third theme argument is set, and the screen background is expected to carry
        // exactly this colour.
        config.setTheme(new ShakeTheme(null, null, background, null, null, null, null, null, null, null, null));
        config.setShakeForm(new ShakeForm(new ArrayList<>(List.of(
                new ShakeTitle("title", "Summary", "", true),
                new ShakeEmail("email", "Reply to", "", false),
                new ShakePicker("area", "Area", new ArrayList<>(List.of(new ShakePickerItem("ui", "Screens", (Drawable) null, null))))))));
        AtomicBoolean called = new AtomicBoolean();
        config.setHomeActions(new ArrayList<>(List.of(
                new ShakeHomeAction("Call us", "Any time", (Drawable) null, () -> {
                    called.set(true);
                    return Unit.INSTANCE;
                }),
                new ShakeHomeSubmitAction())));
        config.setHomeSubtitleValue("We read every ticket");
        List<List<?>> submitted = new ArrayList<>();
        config.setShakeSubmitListener((reportId, metadata) -> submitted.add(List.of(reportId, metadata)));
        Shake.setMetadata("plan", "pro");
        Shake.setMetadata("build", "42");

        Shake.show();
        FragmentActivity newTicket = openStartedActivity();
        List<String> texts = texts(newTicket);
        assertTrue(texts.toString(), texts.containsAll(List.of("Summary", "Reply to", "Area")));
        // The host's form replaces the default one, so the default description title is absent.
        assertFalse(texts.contains(newTicket.getString(R.string.shake_sdk_new_ticket_description_title)));
        View screen = newTicket.getSupportFragmentManager().findFragmentById(android.R.id.content).requireView();
        assertEquals(background, ((ColorDrawable) screen.getBackground()).getColor());
        // Fills the first text field on the screen before the toolbar's submit action runs.
        views(screen, EditText.class).get(0).setText("Menu hides");
        ((Toolbar) newTicket.findViewById(R.id.shake_sdk_toolbar)).getMenu().performIdentifierAction(R.id.shake_sdk_action_submit, 0);
        assertTrue(waitFor(() -> !submitted.isEmpty()));
        // The backend holds one ticket after this submit, so its first key is the id the listener
        // should have received.
        String ticketId = backend.state().getAsJsonObject("tickets").keySet().iterator().next();
        assertEquals(List.of(List.of(ticketId, Map.of("plan", "pro", "build", "42"))), submitted);
        // The open screen is paused, stopped and destroyed before the home screen is asked for.
        screenController.pause().stop().destroy();

        Shake.show(ShakeScreen.HOME);
        FragmentActivity home = openStartedActivity();
        assertTrue(texts(home).containsAll(List.of("We read every ticket", home.getString(R.string.shake_sdk_home_panel_submit_ticket))));
        // The label's own text view is not the click target, so the loop climbs parents until it
        // reaches a clickable view.
        View action = find(home.getWindow().getDecorView(), "Call us");
        while (!action.isClickable()) action = (View) action.getParent();
        // Clicks in the first second after boot are dropped as repeats
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        action.performClick();
        assertTrue(called.get());
    }

    /** Lays the screen out as a phone would and lists the texts on it. */
    private static List<String> texts(FragmentActivity activity) {
        // Measures with exact 1080 by 1920 pixel specs and lays out the decor view so children
        // added during layout exist. It then idles the main looper for posted work before
        // collecting.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Every TextView, including EditText and Button subclasses, adds its trimmed text, and
        // groups are walked child by child in index order.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * Returns the first view in depth-first order whose trimmed text equals the given text, or
     * null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
