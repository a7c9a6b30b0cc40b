/*
 * Builds an EditorViewModel with the given Application for a ViewModelProvider; a requested class
 * that is neither EditorViewModel nor one of its supertypes throws IllegalArgumentException.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class EditorViewModelFactory(private val application: Application) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(EditorViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return EditorViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
