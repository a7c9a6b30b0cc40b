package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.internal.domain.models.ShakeReport

internal class InspectScreenViewModelFactory(
    private val application: Application,
    private val shakeReport: ShakeReport,
    private val getUserUseCase: GetUserUseCase?,
    private val reportPreviewMapper: ReportPreviewMapper?,
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase?
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only InspectScreenViewModel can be built; any other class throws, so a new view model
        // needs its own branch here.
        if (modelClass.isAssignableFrom(InspectScreenViewModel::class.java)) {
            return InspectScreenViewModel(
                application,
                shakeReport,
                getUserUseCase,
                reportPreviewMapper,
                hasUnreadTicketsUseCase
            ) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
