package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.internal.domain.models.ShakeReport

internal class ViewModelFactory3(
    private val application: Application,
    private val shakeReport: ShakeReport,
    private val reportRepository: GetUserUseCase?,
    private val screenshotRepository: ReportPreviewMapper?,
    private val recordingRepository: HasUnreadTicketsUseCase?
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only InspectScreenViewModel can be built; any other class throws, so a new view model
        // needs its own branch here.
        if (modelClass.isAssignableFrom(InspectScreenViewModel::class.java)) {
            return InspectScreenViewModel(
                application,
                shakeReport,
                reportRepository,
                screenshotRepository,
                recordingRepository
            ) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
