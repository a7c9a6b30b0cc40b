/*
 * Supplies ActivityHistoryViewModel instances, each built from the application, report, optional
 * log writer and optional unread-ticket use case fixed when the factory is made.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.internal.domain.models.ShakeReport

internal class ActivityHistoryViewModelFactory(
    private val application: Application,
    private val shakeReport: ShakeReport,
    private val logWriter: ActivityHistoryLogWriter?,
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase?,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of ActivityHistoryViewModel; any
        // other class throws below.
        if (modelClass.isAssignableFrom(ActivityHistoryViewModel::class.java))
            @Suppress("UNCHECKED_CAST")
            return ActivityHistoryViewModel(application, shakeReport, logWriter, hasUnreadTicketsUseCase) as T

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
