/*
 * Builds the content of a bottom sheet message dialog from an optional icon, title, message,
 * button and logo. Each null value hides its view and each non-null value fills it, so a dialog
 * given only a title shows just the title. Pressing the button runs the optional callback and then
 * closes the sheet through dismissSilently from BottomSheetDialog.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.setOnSafeClickListener
import com.syvinor.shake.internal.view.ShakeLogoView

internal class MessageDialogComponent(
    private val title: String?,
    private val message: String?,
    private val buttonText: String? = null,
    private val onButtonClick: (() -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null,
    private val iconResId: Int? = null,
    private val showLogo: Boolean = false,
) : BottomSheetDialog(onDismissListener) {

    override fun createContentView(inflater: LayoutInflater): View {
        // Inflated with no parent, so layout params on the layout's root are not applied here.
        val messageDialogView = inflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog_message, null)

        val dialogImage = messageDialogView.findViewById<ImageView>(R.id.shake_sdk_dialog_image)
        // Without an icon the image view is removed from the layout rather than left empty.
        iconResId ?: kotlin.run { dialogImage.visibility = View.GONE }

        iconResId?.let { dialogImage.setImageResource(it) }

        val dialogTitle = messageDialogView.findViewById<TextView>(R.id.shake_sdk_dialog_title)
        title ?: kotlin.run { dialogTitle.visibility = View.GONE }

        title?.let { dialogTitle.text = it }

        val dialogMessage = messageDialogView.findViewById<TextView>(R.id.shake_sdk_dialog_message)
        message ?: kotlin.run { dialogMessage.visibility = View.GONE }

        message?.let { dialogMessage.text = it }

        val dialogButton = messageDialogView.findViewById<MaterialButton>(R.id.shake_sdk_dialog_button)
        buttonText ?: kotlin.run { dialogButton.visibility = View.GONE }

        buttonText?.let { dialogButton.text = it }

        // The click handler is attached even when the button is hidden, and it runs the callback
        // before dismissing.
        dialogButton.setOnSafeClickListener {
            onButtonClick?.let {
                it()
            }

            dismissSilently()
        }

        val dialogLogo = messageDialogView.findViewById<ShakeLogoView>(R.id.shake_sdk_dialog_logo)
        // The logo appears only when showLogo is true, and showLogo defaults to false.
        if (!showLogo) {
            dialogLogo.visibility = View.GONE
        }

        return messageDialogView
    }

}
