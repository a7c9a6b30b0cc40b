/*
 * Builds a NewTicketViewModel for ViewModelProvider, handing over the stored report, form and
 * optional collaborators unchanged; a request for any other class throws IllegalArgumentException.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.internal.domain.models.ShakeReport

internal class NewTicketViewModelFactory(
    private val application: Application,
    private val shakeReport: ShakeReport,
    private val shakeForm: ShakeForm,
    private val reportBuilder: ReportBuilder?,
    private val attachmentCreator: AttachmentCreator?,
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts NewTicketViewModel or any supertype of it, so asking for a base
        // class still yields a NewTicketViewModel; the unchecked cast relies on this.
        if (modelClass.isAssignableFrom(NewTicketViewModel::class.java)) {
            return NewTicketViewModel(
                application,
                shakeReport,
                shakeForm,
                reportBuilder,
                attachmentCreator,
                hasUnreadTicketsUseCase
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
