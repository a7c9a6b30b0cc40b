/*
 * Holds the state of the new ticket form: the row list the screen shows, the attachments and the
 * events the fragment turns into navigation. The rows are built once, in form order, from the
 * ShakeForm; after that only error, picker and files rows are swapped, and every change ends in
 * refreshForm, which publishes a copy. The screenshot and video of the invocation are turned into
 * attachments on the IO dispatcher and put in front of any files the user added meanwhile. submit
 * checks every input against the error row after it and, when all pass, fills the report on the IO
 * dispatcher before signalling that the ticket was submitted.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.net.Uri
import android.text.InputType
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.R
import com.syvinor.shake.form.ShakeAttachments
import com.syvinor.shake.form.ShakeEmail
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.form.ShakeFormComponent
import com.syvinor.shake.form.ShakeInspectButton
import com.syvinor.shake.form.ShakePicker
import com.syvinor.shake.form.ShakeTextInput
import com.syvinor.shake.form.ShakeTitle
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.helpers.SingleEvent
import com.syvinor.shake.internal.utils.EmailValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Backs the new ticket form built from the ShakeForm. Kept in the store shared by the Shake
 * screens, so the inspect screen and the screenshot editor reach the same report and attachments.
 */
internal class NewTicketViewModel(
    application: Application,
    val report: ShakeReport,
    shakeForm: ShakeForm,
    private val reportBuilder: ReportBuilder?,
    private val attachmentCreator: AttachmentCreator?,
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase?
) : AndroidViewModel(application) {

    /**
     * Its order matches the files row, where each attachment sits one position after the add
     * button.
     */
    val attachments = ArrayList<Attachment>()

    /**
     * Each refresh posts a new ItemList rather than rows itself.
     */
    val screenState = MutableLiveData<ItemList>()
    val hasUnreadTickets = SingleEvent<Boolean>()
    val inspectRequested = SingleEvent<Boolean>()
    val fileRequested = SingleEvent<Boolean>()
    val pickerRequested = SingleEvent<PickerComponent>()
    val editorRequested = SingleEvent<String>()
    val submitted = SingleEvent<Boolean>()

    /**
     * The form rows in form order. Every input is followed by its validation row; validation,
     * picker and files rows are replaced in place, the inputs stay so typed text is kept.
     */
    private val rows = ItemList().items
    /**
     * Position of the files row in rows; it stays -1 when the form has no ShakeAttachments
     * component, and refreshForm then leaves the rows as they are.
     */
    private var filesIndex = -1

    init {
        rows.add(HeadingComponent(R.string.shake_sdk_home_panel_submit_ticket))
        shakeForm.components.forEach { addComponent(it) }
        rows.add(LogoItem())
        // Publishes the form at once, before the attachments below have loaded.
        refreshForm()

        viewModelScope.launch {
            // The screenshot and video of this invocation are the first attachments.
            val invocationData = ServiceLocator.getInvocationData()
            val screenshot = invocationData?.getScreenshot()
            val video = invocationData?.getVideo()
            val initial = withContext(Dispatchers.IO) {
                listOfNotNull(
                    screenshot?.let { attachmentCreator?.createImageAttachment(it) },
                    video?.let { attachmentCreator?.createVideoAttachment(it) }
                )
            }
            // Inserting at index 0 keeps the capture first; if the user added a file while this
            // loaded, the list [file] becomes [screenshot, video, file].
            attachments.addAll(0, initial)
            refreshForm()
        }
        viewModelScope.launch {
            // With no use case nothing is collected and the badge never updates.
            hasUnreadTicketsUseCase?.execute()?.collect { hasUnreadTickets.value = it }
        }
    }

    private fun addComponent(component: ShakeFormComponent) {
        // Title, text and email components each become an input and its error row; pickers start
        // at position 0; any other component type adds no row.
        when (component) {
            is ShakeTitle -> addInput(component, component.key, component.label, component.labelValue, component.initialValue, component.required)
            is ShakeTextInput -> addInput(component, component.key, component.label, component.labelValue, component.initialValue, component.required)
            is ShakeEmail -> addInput(component, component.key, component.label, component.labelValue, component.initialValue, component.required)
            is ShakePicker -> rows.add(
                createPicker(
                    component.key,
                    getLabel(component.label, component.labelValue),
                    component.items.mapIndexed { index, item ->
                        PickerItem(
                            id = index,
                            icon = item.icon,
                            iconValue = item.iconValue,
                            key = item.key,
                            text = item.text,
                            textValue = item.textValue,
                            tag = item.tag
                        )
                    },
                    0
                )
            )
            is ShakeInspectButton -> rows.add(
                OptionComponent(
                    textRes = R.string.shake_sdk_inspect_ticket_title,
                    onPressed = { inspectRequested.value = true },
                    id = component.id,
                    tag = component.type
                )
            )
            is ShakeAttachments -> {
                filesIndex = rows.size
                rows.add(createFilesItem())
            }
        }
    }

    /**
     * A string value wins over a resource id; with neither, the title is null.
     */
    private fun getLabel(label: Int?, labelValue: String?): String? =
        labelValue ?: label?.let { getApplication<Application>().getString(it) }

    private fun addInput(
        component: ShakeFormComponent,
        key: String,
        label: Int?,
        labelValue: String?,
        initialValue: String,
        required: Boolean
    ) {
        val isEmail = component is ShakeEmail
        val input = InputComponent(
            key = key,
            title = getLabel(label, labelValue),
            text = initialValue,
            required = required,
            inputType = InputType.TYPE_CLASS_TEXT or (if (isEmail) {
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            } else {
                InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }),
            validator = if (isEmail) { text -> EmailValidator.isValidEmail(text) } else null,
            tag = component.type
        )
        // The input stores its own text, so submit reads what was typed and refreshes keep it.
        input.onTextChanged = { input.text = it }
        rows.add(input)
        // submit writes its result to the row right after each input, so this pairing must hold.
        rows.add(InputErrorItem())
    }

    private fun createPicker(key: String, title: String?, items: List<PickerItem>, position: Int): PickerComponent {
        val picker = PickerComponent(key = key, title = title, items = items, position = position, tag = ShakePicker.TYPE)
        // The callback emits this very instance, the one stored in rows, so selectPickerItem can
        // find it again with indexOf.
        picker.callback = { pickerRequested.value = picker }
        return picker
    }

    /**
     * The add button comes first in the files row, so a row position is one past its attachment.
     */
    private fun createFilesItem(): FilesItem {
        val files = ArrayList<IdAndIndex>()
        files.add(FilesAddButtonItem())
        attachments.forEach {
            files.add(
                when {
                    it.isImage -> FilesImageItem(it.id, it)
                    it.isVideo -> FilesVideoItem(it.id, it)
                    else -> FilesOtherItem(it.id, it)
                }
            )
        }
        // Example: with attachments [screenshot, file], clicking position 2 removes index 1, the
        // file; position 0, the add button, maps to -1, which removeAttachment ignores.
        return FilesItem(
            items = files,
            onHeaderClick = { fileRequested.value = true },
            onItemClick = { position -> removeAttachment(position - 1) },
            onItemSwipe = { position ->
                attachments.getOrNull(position - 1)?.let { editorRequested.value = it.id }
            }
        )
    }

    fun refreshForm() {
        // The files row is rebuilt from the current attachments before the copy is published;
        // screenState is set directly, so this runs on the main thread.
        if (filesIndex >= 0) rows[filesIndex] = createFilesItem()
        val itemList = ItemList()
        itemList.items.addAll(rows)
        screenState.value = itemList
    }

    fun selectPickerItem(picker: PickerComponent, position: Int) {
        val index = rows.indexOf(picker)
        // A picker that has already been replaced in rows is no longer found, and the selection is
        // ignored.
        if (index < 0) return
        rows[index] = createPicker(picker.key, picker.title, picker.items, position)
        refreshForm()
    }

    fun addAttachment(uri: Uri) {
        viewModelScope.launch {
            // A null result, from a failed creation or a missing creator, leaves the form
            // unchanged.
            val attachment = withContext(Dispatchers.IO) { attachmentCreator?.createAttachment(uri) }
            if (attachment != null) {
                attachments.add(attachment)
                refreshForm()
            }
        }
    }

    private fun removeAttachment(index: Int) {
        if (index in attachments.indices) {
            attachments.removeAt(index)
            refreshForm()
        }
    }

    /**
     * Marks required inputs left empty and invalid values; with none, fills the report from the
     * form and the attachments and sends it.
     */
    fun submit() {
        var valid = true
        rows.forEachIndexed { index, row ->
            if (row !is InputComponent) return@forEachIndexed
            // A blank required field gets the required error; a non-blank one whose validator
            // returns false gets the invalid email error; a blank optional field is not validated.
            val error = when {
                row.required && row.text.isBlank() -> R.string.shake_sdk_new_ticket_field_required
                row.text.isNotBlank() && row.validator?.invoke(row.text) == false -> R.string.shake_sdk_new_ticket_email_invalid
                else -> null
            }
            if (error != null) valid = false
            // Written for every input, valid or not, so errors from an earlier attempt are
            // cleared.
            rows[index + 1] = InputErrorItem(error, error != null)
        }
        refreshForm()
        if (!valid) return

        // A ticket from the form is the user's: Home lists it while it waits for upload
        report.userReported = true
        // The attachments as they stand now: the list may still change on this thread while the report is filled
        val submittedAttachments = attachments.toList()
        viewModelScope.launch {
            withContext(Dispatchers.IO) { reportBuilder?.fillReport(report, submittedAttachments, rows) }
            // Runs after fillReport, back on the main thread, and also when there is no report
            // builder.
            submitted.value = true
        }
    }
}
