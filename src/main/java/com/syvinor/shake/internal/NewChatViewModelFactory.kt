package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.internal.domain.models.ShakeReport

/**
 * ViewModelProvider.Factory create function override.
 */
internal class NewChatViewModelFactory(
    private val application: Application,
    private val shakeReport: ShakeReport,
    private val startNewChatUseCase: StartNewChatUseCase?,
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase?,
    private val observeUserUseCase: ObserveUserUseCase?
) : ViewModelProvider.Factory {

    /**
     * Only NewChatViewModel can be built here; the use cases may be null and are passed through
     * unchanged to the view model.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of NewChatViewModel, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(NewChatViewModel::class.java)) {
            // The cast holds because T was just checked to be NewChatViewModel or one of its
            // supertypes.
            @Suppress("UNCHECKED_CAST")
            return NewChatViewModel(
                application,
                shakeReport,
                startNewChatUseCase,
                hasUnreadTicketsUseCase,
                observeUserUseCase
            ) as T
        }

        // Any other class requested from this factory fails fast rather than returning a wrong
        // type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
