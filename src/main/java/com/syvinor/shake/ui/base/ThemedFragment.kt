package com.syvinor.shake.ui.base

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.internal.ServiceLocator
import com.syvinor.shake.internal.TextItem
import com.syvinor.shake.internal.helpers.ScrollFadeListener
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

/**
 * Base of the Shake screens: paints the theme background and hands navigation to the hosting
 * activity through [listener].
 */
internal abstract class ThemedFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    /**
     * Read once, when the fragment is constructed. Null keeps the layout's own background.
     */
    protected val themeLoader: ShakeThemeLoader? = ServiceLocator.getThemeLoader()

    /**
     * The hosting activity, set while the fragment is attached.
     */
    var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a Listener leaves it null, and then navigation calls do nothing.
        listener = context as? Listener
    }

    override fun onDetach() {
        // Cleared before detaching, so a detached fragment cannot navigate its old activity.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        themeLoader?.let { view.setBackgroundColor(it.backgroundColor) }
    }

    fun goBack() {
        listener?.goBack()
    }

    fun close() {
        listener?.close()
    }

    /**
     * Binds the toolbar and the list of the screens written on this base. With a title, the list
     * starts with a heading and the toolbar title fades in once it scrolls away.
     */
    protected fun bindScreen(
        adapter: RecyclerView.Adapter<*>,
        @StringRes titleRes: Int?,
        @MenuRes menuRes: Int = R.menu.shake_sdk_menu_inspect,
        showBack: Boolean = true
    ): RecyclerView? {
        // view is null before onCreateView, so calling this earlier binds nothing. Each missing
        // view is skipped.
        val toolbar = view?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)
        // inflateMenu adds items to the ones already there, and scroll listeners add up too, so
        // bind only once per view.
        toolbar?.inflateMenu(menuRes)
        toolbar?.setOnMenuItemClickListener { onToolbarItemClick(it) }
        if (showBack) {
            // requireContext throws if the fragment is not attached.
            toolbar?.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.shake_sdk_ic_back)
            toolbar?.setNavigationOnClickListener { goBack() }
        }

        val recycler = view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        recycler?.layoutManager = LinearLayoutManager(context)
        recycler?.adapter = adapter
        if (titleRes != null) {
            val title = view?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)
            title?.setText(titleRes)
            recycler?.addOnScrollListener(ScrollFadeListener(title))
        }
        return recycler
    }

    protected open fun onToolbarItemClick(item: MenuItem): Boolean {
        // Every item counts as handled. Subclasses add their own items and call super to keep
        // close working.
        if (item.itemId == R.id.shake_sdk_action_close) close()
        return true
    }

    /**
     * Shows the dot beside the back button that tells of unread tickets.
     */
    protected fun showUnreadBadge(visible: Boolean) {
        // GONE, so a hidden badge takes no space.
        view?.findViewById<View>(R.id.shake_sdk_toolbar_badge)?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Navigation of the Shake screens, implemented by ShakeActivity.
     */
    interface Listener {
        fun showDetail(@StringRes titleRes: Int, items: ArrayList<TextItem>)

        /**
         * Opens the activity history of the report being inspected.
         */
        fun notifyLoadingChanged()

        /**
         * Opens a screen over the current one; with [replaceCurrent] it takes the current one's
         * place instead.
         */
        fun showScreen(fragment: Fragment, replaceCurrent: Boolean = false)

        fun goBack()

        fun close()
    }
}
