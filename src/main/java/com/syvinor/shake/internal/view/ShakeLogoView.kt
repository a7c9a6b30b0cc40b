/*
 * A frame layout that inflates the logo component into itself, sets its label from a string
 * resource, and opens the logo link when the root is tapped. All three constructors run the same
 * setup, so inflation happens once per instance however the view is created.
 */
package com.syvinor.shake.internal.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.ActivityUtils
import com.syvinor.shake.internal.utils.setOnSafeClickListener

internal class ShakeLogoView : FrameLayout {

    constructor(context: Context) : super(context) {
        setupView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupView(context)
    }

    private fun setupView(context: Context) {
        val root = View.inflate(context, R.layout.shake_sdk_component_logo, this)

        val logoButtonRoot = root.findViewById<View>(R.id.shake_sdk_view_root)
        // The handler keeps the constructor context and uses it both to read the link and to start
        // the viewing activity.
        logoButtonRoot.setOnSafeClickListener(LogoClickHandler(context))

        val logoTextView = root.findViewById<TextView>(R.id.shake_sdk_text_logo)
        logoTextView.text = logoTextView.context.getText(R.string.shake_sdk_logo_text)
    }

    /**
     * Implements the (View) -> Unit function type so it can be passed directly as the click
     * listener. A missing browser is handled inside ActivityUtils.openUrl.
     */
    private class LogoClickHandler(private val context: Context) : (View) -> Unit {

        override fun invoke(view: View) {
            openLogoLink(view)
        }

        private fun openLogoLink(view: View) {
            val logoUrl = context.getString(R.string.shake_sdk_logo_link)
            ActivityUtils.openUrl(context, logoUrl)
        }
    }
}
