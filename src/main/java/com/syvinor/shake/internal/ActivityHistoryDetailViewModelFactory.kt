/*
 * Builds ActivityHistoryDetailViewModel instances for ViewModelProvider from the arguments the
 * factory holds, passing the nullable exporter and use case through unchanged; a request for any
 * other class throws.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ActivityHistoryDetailViewModelFactory(
    private val application: Application,
    private val titleRes: Int,
    private val data: ArrayList<TextItem>,
    private val exporter: ActivityHistoryDetailWriter?,
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of
        // ActivityHistoryDetailViewModel, so the unchecked cast to T holds in both cases.
        if (modelClass.isAssignableFrom(ActivityHistoryDetailViewModel::class.java)) {
            return ActivityHistoryDetailViewModel(
                application,
                titleRes,
                data,
                exporter,
                hasUnreadTicketsUseCase
            ) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
