/*
 * Completes a ShakeReport from the reporting screen's inputs and hands it to the sender. A touch
 * event is recorded first, form components become custom fields and picker tags, the first image
 * and first video among the attachments become the screenshot and video, and the other attachments
 * are appended as extra files.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.CustomField
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ShakeFile

internal class ReportBuilder(
    private val touchTracker: TouchTracker,
    private val reportManager: ReportSender
) {

    /**
     * Fills the report from the form fields and attachments, then sends it; once it is sent, the
     * submit listener gets its ticket id and metadata. Without an image or a video among the
     * attachments, the report keeps its own (a crash report's screenshot and video).
     */
    fun fillReport(
        shakeReport: ShakeReport,
        attachments: List<Attachment>? = ArrayList(),
        fields: List<ComponentItem>? = null,
    ) {
        // A crash report records the tracker's crash touch event, any other report its last touch
        // event; a null event or null activity history adds nothing.
        addActivityTouchEvent(shakeReport)

        shakeReport.customFields = mapCustomFields(fields)
        shakeReport.localScreenshot = findScreenshot(attachments) ?: shakeReport.localScreenshot
        shakeReport.localVideo = findVideo(attachments) ?: shakeReport.localVideo
        // Appends rather than replaces, so files already on the report stay.
        shakeReport.localFiles = shakeReport.localFiles + collectExtraFiles(attachments)
        shakeReport.tags.addAll(collectTags(fields))

        reportManager.sendReport(shakeReport, object : ResultCallback {
            override fun onSuccess(ticketId: String) {
                SessionState.getGlobalReportConfiguration().shakeSubmitListener
                    ?.onShakeSubmit(ticketId, shakeReport.metadata)
            }

            // A failed send is ignored here; the listener is called only on success.
            override fun onFailure() {}
        })
    }

    private fun mapCustomFields(list: List<ComponentItem>?): List<CustomField> {
        val result = mutableListOf<CustomField>()

        // Only the picker, text_input, title and email tags produce fields; other tags are
        // skipped, and a null list gives an empty result.
        list?.forEach { field ->
            when (field.tag) {
                "picker" -> {
                    // A "picker" field that is not a PickerComponent still adds a CustomField, with
                    // all values null.
                    val item = field as? PickerComponent
                    val fieldPicker =
                        CustomField(
                            item?.key,
                            item?.title,
                            item?.let { it.items?.get(it.position)?.key }
                        )
                    result.add(fieldPicker)
                }

                "text_input", "title", "email" -> {
                    // A field with one of these tags that is not an InputComponent still adds a
                    // CustomField with all values null.
                    val item = field as? InputComponent
                    val inputTextField =
                        CustomField(
                            item?.key,
                            item?.title,
                            item?.text
                        )
                    result.add(inputTextField)
                }
            }
        }

        return result
    }

    private fun collectExtraFiles(list: List<Attachment>?): List<ShakeFile> {
        val result = mutableListOf<ShakeFile>()

        // Each attachment is compared by editingFile path to the first image and first video, so
        // for [image A, image B, video C] only B is added; both lookups run again for every item.
        list?.forEach { attachment ->
            if (attachment.editingFile != findScreenshot(list) && attachment.editingFile != findVideo(
                    list
                )
            ) {
                result.add(ShakeFile(attachment.fileName, attachment.editingFile))
            }
        }

        return result
    }

    private fun findScreenshot(list: List<Attachment>?): String? {
        return list?.firstOrNull { it.isImage }?.editingFile
    }

    private fun collectTags(list: List<ComponentItem>?): List<String> {
        val result = mutableListOf<String>()

        list?.forEach { field ->
            if (field.tag == "picker") {
                val item = field as? PickerComponent
                // Only a picker whose chosen option has a non-null tag adds one; an option with no
                // tag adds nothing.
                item?.let { it.items?.get(it.position)?.tag }?.let { result.add(it) }
            }
        }

        return result
    }

    private fun findVideo(list: List<Attachment>?): String? {
        return list?.firstOrNull { it.isVideo }?.editingFile
    }

    private fun addActivityTouchEvent(report: ShakeReport) {
        if (report.isCrashReport) {
            touchTracker.crashTouchEvent()?.let { touchEvent ->
                report.activityHistory?.addTouchEvent(touchEvent)
            }
        } else {
            touchTracker.lastTouchEvent()?.let { touchEvent ->
                report.activityHistory?.addTouchEvent(touchEvent)
            }
        }
    }
}
