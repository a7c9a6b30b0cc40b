/*
 * Binds an InputComponent to a bordered text field and reports back to it. bind copies the
 * component's title, line limits, length filter, input type, enabled flag and text into the views,
 * then sets the border. Text edits go to onTextChanged, and each focus change runs validation
 * again. The validity result goes to onValidityChanged and picks one of three prebuilt border
 * drawables: error, focused or default. component must be assigned before bind or any view event,
 * or the lateinit access throws.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.TextWatcherAdapter
import com.syvinor.shake.internal.view.DensityUtils

internal class InputViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    /**
     * Replaced on each rebind; the listeners set up in init read it when an event fires, so they
     * report to whichever component is bound at that moment.
     */
    lateinit var component: InputComponent

    private val inputRoot = itemView.findViewById<LinearLayout>(R.id.shake_sdk_input_root)
    private val titleView = itemView.findViewById<TextView>(R.id.shake_sdk_input_title)
    private val editText = itemView.findViewById<EditText>(R.id.shake_sdk_input_edit_text)
    private val requiredDot = itemView.findViewById<ImageView>(R.id.shake_sdk_input_required_dot)

    /**
     * All three drawables share the secondary background fill and differ only in the color of the
     * 2dp stroke; the default one's stroke matches its fill.
     */
    private val defaultBackground = createBorderDrawable(themeLoader?.secondaryBackgroundColor ?: 0)
    private val focusedBackground = createBorderDrawable(themeLoader?.outlineColor ?: 0)
    private val errorBackground = createBorderDrawable(
        ContextCompat.getColor(itemView.context, R.color.shake_sdk_error_color)
    )

    init {
        inputRoot.elevation = themeLoader?.elevation ?: 0f
        editText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                component.onTextChanged?.invoke(text.toString())
            }
        })
        editText.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(v, hasFocus)
        }
    }

    private fun createBorderDrawable(color: Int): Drawable {
        val strokeSize = DensityUtils.dpToPx(itemView.context, 2f).toInt()
        return GradientDrawable().apply {
            setColor(themeLoader?.secondaryBackgroundColor ?: 0)
            setStroke(strokeSize, color)
            cornerRadius = themeLoader?.borderRadius ?: 0f
        }
    }

    private fun onFocusChanged(view: View?, focused: Boolean) {
        // onValidityChanged gets false when the value is invalid, true otherwise.
        if (!isValid()) {
            component.onValidityChanged?.invoke(false)
            showErrorBackground()
        } else {
            component.onValidityChanged?.invoke(true)
            showActiveBackground()
            // Only valid input reaches this branch, and focus picks the final border: the outline
            // color while focused, the default border once focus leaves.
            if (focused) {
                showFocusedBackground()
            } else {
                showDefaultBackground()
            }
        }
    }

    /**
     * Runs the same validity check as onFocusChanged but ignores focus, so a freshly bound row
     * starts with either the error border or the default one.
     */
    private fun updateBackground() {
        if (!isValid()) {
            component.onValidityChanged?.invoke(false)
            showErrorBackground()
        } else {
            component.onValidityChanged?.invoke(true)
            showActiveBackground()
        }
    }

    private fun showDefaultBackground() {
        inputRoot.background = defaultBackground
    }

    private fun showActiveBackground() {
        inputRoot.background = defaultBackground
    }

    private fun showFocusedBackground() {
        inputRoot.background = focusedBackground
    }

    private fun showErrorBackground() {
        inputRoot.background = errorBackground
    }

    // Blank input counts as valid; otherwise the component's validator decides.
    private fun isValid(): Boolean {
        val text = editText.text.toString()
        // Precedence groups this as (validator result ?: true) || blank, so a missing validator
        // also passes; a validator rejecting "ab" fails it, yet "  " still passes.
        return component.validator?.invoke(text) ?: true || text.isBlank()
    }

    override fun bind() {
        titleView.text =
            component.title ?: component.titleRes?.let { itemView.context.getText(it) } ?: ""
        // A null limit leaves whatever value the view already had.
        component.minLines?.let {
            editText.minLines = it
        }
        component.maxLines?.let {
            editText.maxLines = it
        }
        // Replaces any existing input filters with the single length filter, or with none, so a
        // recycled row keeps no earlier component's limit.
        editText.filters = component.maxLength?.let {
            arrayOf<InputFilter>(InputFilter.LengthFilter(it))
        } ?: arrayOf()
        editText.inputType = component.inputType
        editText.isEnabled = component.enabled
        // Runs after the filters are installed, so the length filter also trims the bound text
        // (maxLength 5 turns "abcdefg" into "abcde"); it also fires the text watcher, which passes
        // the bound text to onTextChanged.
        editText.setText(component.text)

        requiredDot.visibility = if (component.required) View.VISIBLE else View.GONE

        updateBackground()
    }
}
