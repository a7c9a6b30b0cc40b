package com.syvinor.shake.internal

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R

internal abstract class BottomSheetDialog(
    private var onDismissListener: (() -> Unit)? = null
) {

    private var dialog: com.google.android.material.bottomsheet.BottomSheetDialog?
        = null

    fun attach(context: Context?): BottomSheetDialog {
        // Only the first attach with a non-null context builds the dialog; later calls keep the
        // first dialog and its context.
        if (dialog == null && context != null) {
            // Wrapping the context applies the library theme whatever theme the host activity
            // uses.
            val contextWrapper = ContextThemeWrapper(
                context,
                R.style.shake_sdk_AppTheme)

            val inflater = LayoutInflater.from(contextWrapper)

            /* Content view sent from child classes.
             * It is added inside the MaterialCardView inflated from
             * `shake_sdk_bottom_sheet_dialog` layout, which acts as its container.
             */
            val contentView = createContentView(inflater)

            val outerView = inflater
                .inflate(R.layout.shake_sdk_bottom_sheet_dialog, null) as MaterialCardView
            outerView.addView(contentView)

            dialog = com.google.android.material.bottomsheet.BottomSheetDialog(
                contextWrapper,
                R.style.shake_sdk_BottomSheetDialog
            )
            // The dismiss listener is read when the dialog is dismissed, so clearing it in
            // dismissSilently takes effect.
            dialog?.setContentView(outerView)

            dialog?.setOnDismissListener {
                onDismissListener?.invoke()
            }

            dialog?.behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            dialog?.behavior?.setSkipCollapsed(true)
        }

        return this
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun isShowing(): Boolean {
        return dialog?.isShowing() ?: false
    }

    /**
     * Calling show before attach has built the dialog does nothing.
     */
    fun show() {
        dialog?.show()
    }

    /*
     * Dismisses the dialog without triggering
     * the onDismiss event.
     */
    fun dismissSilently() {
        // The listener is removed for good; later dismissals of this instance also stay silent.
        if (dialog != null) {
            onDismissListener = null
            dialog?.dismiss()
        }
    }

    /*
     * Child classes must provide their own view layout by
     * inflating their layout files and returning it from this method.
     */
    protected abstract fun createContentView(inflater: LayoutInflater): View
}
