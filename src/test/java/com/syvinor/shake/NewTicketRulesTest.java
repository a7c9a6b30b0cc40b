/*
 * Tests the New ticket form's view model directly, with no server. form builds the model with a
 * ReportSender whose sendReport only appends to sent, and a TouchTracker whose lastTouchEvent
 * waits on fillingAllowed. The latch lets a test hold the report builder mid-fill, to check that
 * Submit fixes the attachment list. fields flattens a report's custom fields into type:label:value
 * strings for compact comparison.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syvinor.shake.form.ShakeAttachments;
import com.syvinor.shake.form.ShakeEmail;
import com.syvinor.shake.form.ShakeForm;
import com.syvinor.shake.form.ShakeFormComponent;
import com.syvinor.shake.form.ShakePicker;
import com.syvinor.shake.form.ShakePickerItem;
import com.syvinor.shake.form.ShakeTextInput;
import com.syvinor.shake.form.ShakeTitle;
import com.syvinor.shake.internal.AttachmentCreator;
import com.syvinor.shake.internal.InputErrorItem;
import com.syvinor.shake.internal.PickerComponent;
import com.syvinor.shake.internal.FileStorage;
import com.syvinor.shake.internal.InputComponent;
import com.syvinor.shake.internal.NewTicketViewModel;
import com.syvinor.shake.internal.ReportBuilder;
import com.syvinor.shake.internal.ReportSender;
import com.syvinor.shake.internal.ResultCallback;
import com.syvinor.shake.internal.TouchTracker;
import com.syvinor.shake.internal.ComponentItem;
import com.syvinor.shake.internal.domain.models.Attachment;
import com.syvinor.shake.internal.domain.models.CustomField;
import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.domain.models.TouchEvent;
import com.syvinor.shake.internal.utils.EmailValidator;
import com.syvinor.shake.internal.utils.ShakeFileProvider;
import com.syvinor.shake.report.ShakeFile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The New ticket form's rules, on its view model with the report builder it sends through (no server). */
public class NewTicketRulesTest extends SdkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every report the fake sender receives, in order; tests wait on its size.
     */
    private final List<ShakeReport> sent = new ArrayList<>();
    /** Holds the report builder at its first step (on the IO thread) until counted down. */
    private CountDownLatch fillingAllowed = new CountDownLatch(0);

    @Test
    public void submitMarksBlankRequiredAndInvalidEmailFieldsAndSendsOnlyAValidForm() {
        NewTicketViewModel form = form(new ShakeTitle("title", "Title", "", true),
                new ShakeEmail("email", "Email", "", false), new ShakeTextInput("steps", "Steps", "", true));
        // Rows alternate input and error: title at 1, email at 3 and steps at 5, with their error
        // rows at 2, 4 and 6.
        List<ComponentItem> rows = form.getScreenState().getValue().getItems();
        ((InputComponent) rows.get(1)).setText("   ");
        ((InputComponent) rows.get(3)).setText("jane@example");
        // A whitespace-only title counts as blank and an email without a dotted domain fails, so
        // all three fields get errors.
        form.submit();
        rows = form.getScreenState().getValue().getItems();
        // error gives the shown message id or null, so one list comparison checks both which rows
        // show an error and which message they show.
        assertEquals(List.of(R.string.shake_sdk_new_ticket_field_required, R.string.shake_sdk_new_ticket_email_invalid,
                R.string.shake_sdk_new_ticket_field_required), List.of(error(rows, 2), error(rows, 4), error(rows, 6)));
        // Runs pending main-looper tasks first, so a send that submit had started would already be
        // recorded.
        ShadowLooper.idleMainLooper();
        assertTrue(sent.isEmpty());

        // A blank optional email is not checked
        ((InputComponent) rows.get(1)).setText("Crash on save");
        ((InputComponent) rows.get(3)).setText("");
        ((InputComponent) rows.get(5)).setText("Tap save");
        form.submit();
        rows = form.getScreenState().getValue().getItems();
        // Both the title and the email error rows are hidden after the valid submit.
        assertFalse(((InputErrorItem) rows.get(2)).getEnabled() || ((InputErrorItem) rows.get(4)).getEnabled());
        assertTrue(waitFor(() -> sent.size() == 1));
        ShakeReport report = sent.get(0);
        assertTrue(report.getUserReported());
        assertEquals("Crash on save", report.getTitle());
        // The blank optional email is sent as an empty value, and fields keep form order.
        assertEquals(List.of("title:Title:Crash on save", "email:Email:", "steps:Steps:Tap save"), fields(report));
    }

    @Test
    public void emailNeedsANameAndADottedDomain() {
        // One valid address and three rejections: no dotted domain, a space before the at sign,
        // and nothing before it.
        assertTrue(EmailValidator.isValidEmail("jane.doe+qa@mail.example.com"));
        assertFalse(EmailValidator.isValidEmail("jane@example"));
        assertFalse(EmailValidator.isValidEmail("jane doe@example.com"));
        assertFalse(EmailValidator.isValidEmail("@example.com"));
    }

    @Test
    public void attachmentsOfEachTypeAndThePickedItemFillTheReport() throws Exception {
        NewTicketViewModel form = form(new ShakePicker("type", "Type", new ArrayList<>(List.of(
                new ShakePickerItem("Bug", "Bug", null, "bug"), new ShakePickerItem("Idea", "Idea", null, null)))),
                new ShakeAttachments());
        // Attachments are created from share URIs of files in the cache directory, one per name.
        AttachmentCreator creator = new AttachmentCreator(app, new FileStorage(app));
        for (String name : List.of("shot.png", "clip.mp4", "notes.txt", "more.png")) {
            File file = new File(app.getCacheDir(), name);
            Files.writeString(file.toPath(), name);
            form.getAttachments().add(creator.createAttachment(ShakeFileProvider.getShareUri(app, file)));
        }
        List<Attachment> attachments = form.getAttachments();
        // The PNG gets a separate editing file, while the video's editing file is its original.
        assertNotEquals(attachments.get(0).getOriginalFile(), attachments.get(0).getEditingFile());
        assertEquals(attachments.get(1).getOriginalFile(), attachments.get(1).getEditingFile());
        PickerComponent picker = (PickerComponent) form.getScreenState().getValue().getItems().get(1);
        // Selects the second item, Idea, which has no tag, unlike Bug.
        form.selectPickerItem(picker, 1);

        // A latch of count 1 makes lastTouchEvent block the builder until countDown below. The
        // count-0 latch used otherwise never blocks.
        fillingAllowed = new CountDownLatch(1);
        form.submit();
        // An attachment added after Submit, while the report is being filled, is not in it
        attachments.add(attachments.get(2));
        // Releasing only after the extra add proves the builder works from the list as it was at
        // submit.
        fillingAllowed.countDown();
        assertTrue(waitFor(() -> sent.size() == 1));
        ShakeReport report = sent.get(0);
        // The image goes to the screenshot slot and the video to the video slot. The text file and
        // the second image go to the file list, in order.
        assertEquals(attachments.get(0).getEditingFile(), report.getLocalScreenshot());
        assertEquals(attachments.get(1).getEditingFile(), report.getLocalVideo());
        List<String> files = new ArrayList<>();
        for (ShakeFile file : report.getLocalFiles()) files.add(file.getFile().getPath());
        assertEquals(List.of(attachments.get(2).getEditingFile(), attachments.get(3).getEditingFile()), files);
        assertEquals(List.of("type:Type:Idea"), fields(report));
        // Idea's null tag adds no tag.
        assertTrue(report.getTags().isEmpty());
    }

    /**
     * Builds a view model over a fresh empty report and a mutable copy of the components. No
     * screen arguments are given, only null.
     */
    private NewTicketViewModel form(ShakeFormComponent... components) {
        ReportSender sender = new ReportSender(app) {
            @Override
            public void sendReport(ShakeReport report, ResultCallback callback) {
                sent.add(report);
            }
        };
        return new NewTicketViewModel(app, new ShakeReport(), new ShakeForm(new ArrayList<>(List.of(components))),
                new ReportBuilder(new TouchTracker(null, null, null) {
                    @Override
                    public TouchEvent lastTouchEvent() {
                        try {
                            fillingAllowed.await();
                        } catch (InterruptedException e) {
                            throw new IllegalStateException(e);
                        }
                        // Returning null adds no last touch to the report.
                        return null;
                    }
                }, sender), null, null);
    }

    /**
     * Returns the error row's message id when it is shown, otherwise null.
     */
    private static Integer error(List<ComponentItem> rows, int index) {
        InputErrorItem row = (InputErrorItem) rows.get(index);
        return row.getEnabled() ? row.getErrorRes() : null;
    }

    private static List<String> fields(ShakeReport report) {
        List<String> fields = new ArrayList<>();
        for (CustomField field : report.getCustomFields()) fields.add(field.getType() + ":" + field.getLabel() + ":" + field.getValue());
        return fields;
    }
}
