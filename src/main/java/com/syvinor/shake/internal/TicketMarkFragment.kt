package com.syvinor.shake.internal

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.utils.ColorUtils
import com.syvinor.shake.internal.utils.FileUtils
import com.syvinor.shake.internal.utils.Logger
import com.syvinor.shake.internal.utils.NavigationHelper
import com.syvinor.shake.internal.utils.setOnSafeClickListener
import com.syvinor.shake.internal.view.BlurImageView
import com.syvinor.shake.internal.view.CanvasElement
import com.syvinor.shake.internal.view.DensityUtils
import com.syvinor.shake.internal.view.InkView
import com.syvinor.shake.internal.view.PaletteView
import com.syvinor.shake.internal.view.ShakeLogoView
import com.syvinor.shake.ui.base.ThemedFragment
import kotlinx.coroutines.launch

internal class TicketMarkFragment : ThemedFragment(R.layout.shake_sdk_ticket_mark_fragment) {

    private var viewModel: EditorViewModel? = null
    private var attachmentsViewModel: NewTicketViewModel? = null

    private var inkView: InkView? = null
    private var blurView: BlurImageView? = null

    private var clearButton: ImageView? = null
    private var drawButton: ImageView? = null
    private var blurButton: ImageView? = null
    private var paletteButton: ImageView? = null
    private var buttonsBar: View? = null

    private var paletteView: PaletteView? = null

    private var fadeInAnimator: Animator? = null
    private var fadeOutAnimator: Animator? = null

    private val viewModelStore = ServiceLocator.getViewModelStore()

    /**
     * Sets the tool tint for the given tool button. Active tool button will have the ink color while
     * others will have secondaryTextColor.
     *
     * @param toolButton active tool button
     */
    private fun setToolTint(toolButton: ImageView?) {
        // Only draw and blur are tool buttons; clear and palette keep their own tint.
        for (button in listOf(drawButton, blurButton)) {
            if (button == toolButton) {
                // The active tool takes the current ink color, so it must be re-tinted after every
                // color change.
                button?.setColorFilter(inkView?.color ?: 0)
            } else {
                button?.setColorFilter(
                    ColorUtils.withAlpha(themeLoader?.secondaryTextColor ?: 0),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    private fun setPaletteSelection(index: Int?) {
        // A null selection falls back to index 0, the first palette color.
        paletteView?.setSelectedIndex(index ?: 0)
    }

    private fun loadAttachment(attachment: Attachment?) {
        // Load original attachment file and setup image and ink view with drawings
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view lifecycle scope, so loading is cancelled if the view is destroyed
            // first.
            val bitmap = FileUtils.loadBitmap(attachment?.originalFile)
            blurView?.loadBlurs(bitmap, attachment?.blurs)
            inkView?.setDrawings(attachment?.drawings)
        }
    }

    private fun saveDrawingsAndSubmit() {
        // Empty lists stand in when a view is missing so annotations are still saved.
        val drawings: ArrayList<CanvasElement> = inkView?.drawings ?: ArrayList()
        val blurs: ArrayList<CanvasElement> = blurView?.blurs ?: ArrayList()
        // Captured before the view models are updated, while the views still show the edits.
        val editedBitmap = captureScreenshot()

        // Save changes
        viewModel?.setAnnotations(drawings, blurs)
        viewModel?.saveEditedImage(editedBitmap)

        // Finally refresh attachments in attachments fragment
        attachmentsViewModel?.refreshForm()
    }

    private fun captureScreenshot(): Bitmap {
        val screenshot =
            view?.findViewById<ViewGroup>(R.id.shake_sdk_screenshot_container)

        // Build bitmap for whole scene
        val fullBitmap = Bitmap.createBitmap(
            screenshot?.width ?: 0, screenshot?.height ?: 0,
            Bitmap.Config.ARGB_8888
        )
        // Fill bitmap with content from the canvas
        val canvas = Canvas(fullBitmap)
        screenshot?.draw(canvas)

        // Crop the bitmap to size and location of target view on the screen
        val rect = DensityUtils.getRectInGroup(blurView, screenshot)
        // rect is blurView's bounds relative to the screenshot container, so cropping keeps only
        // the edited image area. createBitmap throws if the rect reaches outside fullBitmap or has
        // zero width or height.
        val cropLeft = rect.left
        val cropTop = rect.top
        val cropWidth = rect.right - cropLeft
        val cropHeight = rect.bottom - cropTop

        val croppedBitmap =
            Bitmap.createBitmap(fullBitmap, cropLeft, cropTop, cropWidth, cropHeight)

        // Safe to recycle here because createBitmap with a sub-rect returns a new bitmap unless
        // the rect covers the whole source; when it does, the same instance may come back and
        // would be recycled before being returned.
        fullBitmap.recycle()
        return croppedBitmap
    }

    /**
     * Creates animator for fading in buttons bar.
     */
    private fun createFadeInAnimator(): Animator {
        val fadeIn = AnimatorInflater.loadAnimator(activity, R.animator.shake_sdk_fade_in)
        // Both fades last 100 ms, overriding the inflated duration.
        fadeIn.duration = 100
        fadeIn.setTarget(buttonsBar)
        return fadeIn
    }

    /**
     * Creates animator for fading out buttons bar.
     */
    private fun createFadeOutAnimator(): Animator {
        val fadeOutAnimator =
            AnimatorInflater.loadAnimator(activity, R.animator.shake_sdk_fade_out)
        fadeOutAnimator.duration = 100
        fadeOutAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // When animation ends hide buttons bar and open color palette
                buttonsBar?.visibility = View.GONE

                // The palette opens only after the bar is hidden, so the bar and the palette are
                // never shown together.
                paletteView?.open()
                // Re-enable the palette button disabled on click
                paletteButton?.isEnabled = true
            }

            // The bar can be GONE from a previous fade-out; it must be visible for the alpha
            // animation to show.
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // When animation starts show the bar again
                buttonsBar?.visibility = View.VISIBLE
            }
        })

        fadeOutAnimator.setTarget(buttonsBar)
        return fadeOutAnimator
    }

    private fun startFadeIn() {
        // isRunning == false is also false when the animator is null, so nothing starts before
        // createAnimators has run. A fade already running is not restarted.
        if (fadeInAnimator?.isRunning == false) {
            fadeInAnimator?.start()
        }
    }

    private fun startFadeOut() {
        // Guards against a second palette tap restarting the fade-out while it runs; the palette
        // button is also disabled until onAnimationEnd.
        if (fadeOutAnimator?.isRunning == false) {
            fadeOutAnimator?.start()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Need to call updateLogoVisibility() here as well so when user rotates
        // the device logo image will be updated
        updateLogoVisibility()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NavigationHelper.applyTo(requireActivity())
    }

    override fun onDestroyView() {
        // Clears the listener so it no longer refers to this fragment's views after they are gone.
        paletteView?.setPaletteListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: bindToolButtons sets buttonsBar before createAnimators targets it, and
        // setToolTint needs drawButton and inkView bound.
        bindActionButtons()
        bindInkAndBlurViews()
        bindPalette()
        bindToolButtons()
        updateLogoVisibility()
        createAnimators()

        setToolTint(drawButton)

        // Get attachment id from arguments
        val attachmentId = arguments?.getString("attachmentId")

        // Get attachments view model from the shared view model store
        attachmentsViewModel = viewModelStore?.let {
            // The attachments view model comes from the shared store, so it is the same instance
            // the ticket form uses and holds the attachment list.
            ViewModelProvider(
                it,
                InternalFactory
                    .createReportFormViewModel(ShakeReport())
            ).get(NewTicketViewModel::class.java)
        }

        // Find attachment we are editing
        val attachment = attachmentsViewModel?.attachments
            ?.firstOrNull { it.id == attachmentId }

        // Get editor view model scoped to this fragment and setup observers
        viewModel = ViewModelProvider(
                    this,
                    InternalFactory.createSettingsViewModel())
                .get(EditorViewModel::class.java)
                .apply {
                    // Observers are tied to the view lifecycle, so they stop when the view is
                    // destroyed and are added again when it is recreated.
                    attachmentLiveData.observe(viewLifecycleOwner, this@TicketMarkFragment::loadAttachment)
                    selectedColorLiveData.observe(viewLifecycleOwner, this@TicketMarkFragment::setPaletteSelection)
                    // Set after the observers are registered so the loaded attachment reaches
                    // loadAttachment.
                    setAttachment(attachment)
                }
    }

    /**
     * Updates logo view visibility based on screen orientation.
     *
     * Logo should be visible in portrait mode and invisible in landscape mode.
     */
    private fun updateLogoVisibility() {
        val logoView =
            view?.findViewById<ShakeLogoView>(R.id.shake_sdk_logoview) ?: return

        // Any orientation other than landscape shows the logo.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            logoView.visibility = View.GONE
        } else {
            logoView.visibility = View.VISIBLE
        }
    }

    /**
     * Binds action buttons. Close button and submit button.
     */
    private fun bindActionButtons() {
        view?.findViewById<ImageButton>(R.id.shake_sdk_submit_button)?.let { btn ->
            btn.setOnSafeClickListener {
                // Save drawings and annotations and go back
                saveDrawingsAndSubmit()
                goBack()
            }
        }
        view?.findViewById<ImageButton>(R.id.shake_sdk_close_button)?.let { btn ->
            btn.setOnSafeClickListener {
                goBack()
            }
        }
    }

    private fun bindInkAndBlurViews() {
        blurView = view?.findViewById(R.id.shake_sdk_blur_view)
        blurView?.borderRadius = themeLoader?.borderRadius ?: 0.0f

        inkView = view?.findViewById(R.id.shake_sdk_ink_view)
        // Stroke widths range from 1.5 to 6.0.
        inkView?.minStrokeWidth = 1.5f
        inkView?.maxStrokeWidth = 6.0f
        inkView?.borderRadius = themeLoader?.borderRadius ?: 0.0f
        inkView?.setOnTouchListener { _, _ ->
            // Close the palette view if it is opened
            if (paletteView?.visibility == View.VISIBLE) {
                paletteView?.close()
            }
            // Returning false leaves the touch unconsumed so the ink view still handles the stroke
            // that closed the palette.
            false
        }
    }

    /**
     * Binds color palette.
     */
    private fun bindPalette() {
        val colors = activity?.resources?.getIntArray(R.array.shake_sdk_palette)
        paletteView = view?.findViewById(R.id.shake_sdk_palette_view)
        paletteView?.setPaletteListener(object : PaletteView.PaletteListener {
            override fun onColorSelected(colorIndex: Int, color: Int) {
                // New color selected. Changing color of ink view and closing palette.
                inkView?.setColor(color)
                // Set ink view as active tool
                drawButton?.performClick()
                // Update viewModel
                viewModel?.saveSelectedColor(colorIndex)
            }

            override fun onVisibilityChanged(isOpen: Boolean) {
                // Palette closed, show the buttons bar again
                if (!isOpen) {
                    // Visibility is restored before fading in because the fade-out left the bar
                    // GONE.
                    buttonsBar?.visibility = View.VISIBLE
                    startFadeIn()
                }
            }
        })
        paletteView?.setPaletteColors(colors)
    }

    /**
     * Binds ink tool, blur tool, clear button and palette button.
     */
    private fun bindToolButtons() {
        buttonsBar = view?.findViewById(R.id.shake_sdk_buttons_bar)
        drawButton = view?.findViewById(R.id.shake_sdk_tools_draw)
        drawButton?.let { btn ->
            btn.setOnSafeClickListener {
                Logger.log("'Draw' pressed")
                inkView?.setDrawingEnabled(true)
                setToolTint(drawButton)
            }
        }
        blurButton = view?.findViewById(R.id.shake_sdk_tools_blur)
        blurButton?.let { btn ->
            btn.setOnSafeClickListener {
                Logger.log("'Blur' pressed")
                inkView?.setDrawingEnabled(false)
                setToolTint(blurButton)
            }
        }
        clearButton = view?.findViewById(R.id.shake_sdk_tools_clear)
        clearButton?.let { btn ->
            btn.setOnSafeClickListener {
                Logger.log("'Clear' pressed")
                inkView?.clear()
                blurView?.clearBlurs()
            }
        }

        paletteButton = view?.findViewById(R.id.shake_sdk_tools_palette)
        paletteButton?.let { btn ->
            btn.setOnSafeClickListener {
                Logger.log("'Palette' pressed")
                // Disable the palette button while the buttons bar fades out
                paletteButton?.isEnabled = false
                startFadeOut()
            }
        }
    }

    private fun createAnimators() {
        fadeInAnimator = createFadeInAnimator()
        fadeOutAnimator = createFadeOutAnimator()
    }
}
