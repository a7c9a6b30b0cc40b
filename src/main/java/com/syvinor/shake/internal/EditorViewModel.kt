/*
 * Holds the image editor's state as LiveData: the current attachment and the selected color. The
 * color is read from shared preferences when the model is created. saveSelectedColor only writes
 * preferences and does not update the LiveData. setAnnotations and saveEditedImage act on
 * whichever attachment was last passed to setAttachment.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.utils.ImageUtils
import com.syvinor.shake.internal.utils.SharedPrefs
import com.syvinor.shake.internal.view.CanvasElement
import java.io.File
import java.util.ArrayList

internal class EditorViewModel(application: Application) : AndroidViewModel(application) {

    val attachmentLiveData = MutableLiveData<Attachment?>()
    val selectedColorLiveData = MutableLiveData<Int>()

    init {
        loadSelectedColor()
    }

    private fun loadSelectedColor() {
        val selectedColor = SharedPrefs.getInt(
            getApplication(),
            "selected_color",
            // -1 means that no color has been stored yet
            -1
        )

        // A stored -1 cannot be told apart from nothing stored, so both give the default 0.
        selectedColorLiveData.value = if (selectedColor == -1)
            0 else selectedColor
    }

    fun saveSelectedColor(color: Int) {
        SharedPrefs.putInt(
            getApplication(),
            "selected_color",
            color
        )
    }

    fun saveEditedImage(bitmap: Bitmap?) {
        val editingFile = attachmentLiveData.value?.editingFile
        if (editingFile != null && bitmap != null) {
            // Overwrites the attachment's editing file at quality 100; nothing is saved when the
            // attachment, its editing file or the bitmap is null.
            ImageUtils.saveBitmap(bitmap, File(editingFile), 100)
        }
    }

    /**
     * Uses setValue, so this must be called on the main thread.
     */
    fun setAttachment(attachment: Attachment?) {
        attachmentLiveData.value = attachment
    }

    fun setAnnotations(
        drawings: ArrayList<CanvasElement>,
        blurs: ArrayList<CanvasElement>
    ) {
        // The lists are set on the attachment object itself, so observers of attachmentLiveData
        // receive no new value; with no attachment both lists are dropped.
        val attachment = attachmentLiveData.value

        attachment?.apply {
            this.drawings = drawings
        }

        attachment?.apply {
            this.blurs = blurs
        }
    }

}
