package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Only ActivityHistoryDetailViewModel can be built; every other class requested throws
 * IllegalArgumentException.
 */
internal class ViewModelFactory2(
    private val application: Application,
    private val sections: Int,
    private val data: ArrayList<TextItem>,
    private val setterFunction: ActivityHistoryDetailWriter?,
    private val dataStore: HasUnreadTicketsUseCase?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of
        // ActivityHistoryDetailViewModel.
        if (modelClass.isAssignableFrom(ActivityHistoryDetailViewModel::class.java)) {
            return ActivityHistoryDetailViewModel(
                application,
                sections,
                data,
                setterFunction,
                dataStore
            ) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
