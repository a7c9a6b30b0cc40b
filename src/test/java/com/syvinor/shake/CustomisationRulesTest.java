/*
 * Checks how the report configuration completes what the host sets, without starting the SDK. Home
 * actions and form components are passed in as mutable lists, and the getters return what is kept
 * after duplicates are dropped and defaults filled in. ShakeThemeLoader reads the theme set on the
 * configuration to resolve colours.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.syvinor.shake.actions.ShakeHomeAction;
import com.syvinor.shake.actions.ShakeHomeChatAction;
import com.syvinor.shake.actions.ShakeHomeSubmitAction;
import com.syvinor.shake.form.ShakeForm;
import com.syvinor.shake.form.ShakeFormComponent;
import com.syvinor.shake.form.ShakePicker;
import com.syvinor.shake.form.ShakePickerItem;
import com.syvinor.shake.form.ShakeTitle;
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;
import com.syvinor.shake.theme.ShakeTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** How the report configuration completes what the host sets. */
@RunWith(RobolectricTestRunner.class)
public class CustomisationRulesTest {

    private final ShakeGlobalReportConfiguration config = Shake.getReportConfiguration();

    @Test
    public void homeActionsKeepOneSubmitAndOneChatAndGetDefaults() {
        // The custom action has no icon, so the configuration gives it the info icon. The submit
        // action gets the submit-ticket title, while the chat action's title stays null and only
        // its icon is filled.
        ShakeHomeAction custom = new ShakeHomeAction("Call us", null, (Drawable) null, null);
        ShakeHomeSubmitAction submit = new ShakeHomeSubmitAction();
        ShakeHomeChatAction chat = new ShakeHomeChatAction("Talk", null, null);
        // The trailing second submit action is dropped, and the rest keep the order they were
        // given in.
        config.setHomeActions(new ArrayList<>(List.of(custom, submit, chat, new ShakeHomeSubmitAction())));
        assertEquals(List.of(custom, submit, chat), config.getHomeActions());
        assertEquals(R.drawable.shake_sdk_ic_info, (int) custom.getIcon());
        assertEquals(R.string.shake_sdk_home_panel_submit_ticket, (int) submit.getTitle());
        assertNull(chat.getTitle());
        assertEquals(R.drawable.shake_sdk_ic_new_chat, (int) chat.getIcon());

        // An empty list falls back to a submit action followed by a chat action.
        config.setHomeActions(new ArrayList<>());
        assertEquals(List.of(ShakeHomeSubmitAction.class, ShakeHomeChatAction.class),
                config.getHomeActions().stream().map(Object::getClass).collect(Collectors.toList()));
    }

    @Test
    public void aFormKeepsOneTitleAndFallsBackToTheDefaultWhenEmpty() {
        ShakeTitle title = new ShakeTitle("title", "Summary", "", false);
        ShakePickerItem item = new ShakePickerItem("ui", "Screens", (Drawable) null, null);
        ShakePicker first = new ShakePicker("area", "Area", new ArrayList<>(List.of(item)));
        // An empty picker is kept just like the filled one; only the repeated title is removed.
        ShakePicker second = new ShakePicker("os", "OS", new ArrayList<>());
        config.setShakeForm(new ShakeForm(new ArrayList<>(List.of(title, first, new ShakeTitle("again", "Again", "", false), second))));
        assertEquals(List.of(title, first, second), config.getShakeForm().getComponents());
        assertEquals(R.drawable.shake_sdk_ic_picker_item_default, (int) item.getIcon());

        // An empty form is replaced by the default components picker, title, inspect and
        // attachments, in that order.
        config.setShakeForm(new ShakeForm(new ArrayList<>()));
        assertEquals(List.of("picker", "title", "inspect", "attachments"), config.getShakeForm().getComponents().stream()
                .map(ShakeFormComponent::getType).collect(Collectors.toList()));
    }

    @Test
    public void themeColoursComeFromTheValueElseTheResourceElseTheDefault() {
        Application app = RuntimeEnvironment.getApplication();
        ShakeTheme theme = new ShakeTheme();
        // Three sources are checked. The accent is given as a colour value, the text colour as a
        // resource id that resolves to black, and the outline as resource id 0, which falls back
        // to the SDK's outline colour.
        theme.setAccentColorValue(Color.RED);
        theme.setTextColor(android.R.color.black);
        theme.setOutlineColor(0);
        config.setTheme(theme);
        ShakeThemeLoader loader = new ShakeThemeLoader(app);
        assertEquals(Color.RED, loader.getAccentColor());
        assertEquals(Color.BLACK, loader.getTextColor());
        assertEquals(ContextCompat.getColor(app, R.color.shake_sdk_outline_color), loader.getOutlineColor());
    }
}
