/*
 * Shows a read-only list of items passed in through fragment arguments, under a toolbar whose
 * title fades as the list scrolls. The arguments seed a view model built by InternalFactory. Its
 * items, exported file and unread flag drive the adapter, a share sheet and the toolbar badge. The
 * share menu asks the view model to export, and the result comes back through exportedFile rather
 * than from the click.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.internal.helpers.ScrollFadeListener
import com.syvinor.shake.internal.utils.FileShareUtils
import com.syvinor.shake.ui.base.ThemedFragment
import java.io.File

internal class HistoryDetailFragment : ThemedFragment(R.layout.shake_sdk_activity_history_detail_fragment) {

    /**
     * Stays null until onViewCreated builds it after the toolbar setup, so the menu listeners read
     * it at click time instead of capturing it when they are created.
     */
    private var viewModel: ActivityHistoryDetailViewModel? = null

    private var titleFadeListener: ScrollFadeListener? = null

    private val adapter = HistoryDetailAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar is set up before the recycler view because setupToolbar creates
        // titleFadeListener, which setupRecyclerView attaches as a scroll listener; reversing the
        // order leaves the title fade unattached.
        setupToolbar()
        setupRecyclerView()

        // The fragment needs an arguments bundle with a list under detailFragment. Without one,
        // the cast of null to a non-null list throws.
        val items = arguments?.getSerializable("detailFragment") as ArrayList<TextItem>
        val title = arguments?.getInt("detailFragmentTitle") as Int
        viewModel = ViewModelProvider(
            this,
            InternalFactory.createListUseCase(title, items)
        ).get(ActivityHistoryDetailViewModel::class.java)

        // Observing with viewLifecycleOwner ties each subscription to the view, so it stops when
        // the view is destroyed and is not duplicated when the view is recreated.
        viewModel?.items?.observe(viewLifecycleOwner) { renderState(it) }
        viewModel?.exportedFile?.observe(viewLifecycleOwner) { shareFile(it) }
        viewModel?.unread?.observe(viewLifecycleOwner) { setBadgeVisible(it) }
    }

    private fun setupToolbar() {
        val toolbarRoot = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val toolbar = toolbarRoot?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)

        toolbar?.run {
            // Clearing before inflating leaves the toolbar with only this fragment's menu items.
            menu?.clear()
            inflateMenu(R.menu.shake_sdk_menu_activity_history_detail)
            navigationIcon = this@HistoryDetailFragment.context?.let {
                ContextCompat.getDrawable(it, R.drawable.shake_sdk_ic_back)
            }
            setNavigationOnClickListener { goBack() }

            menu?.findItem(R.id.shake_sdk_action_share)
                ?.setOnMenuItemClickListener {
                    viewModel?.exportLog()
                    true
                }

            menu?.findItem(R.id.shake_sdk_action_close)
                ?.setOnMenuItemClickListener {
                    close()
                    true
                }
        }

        val tvTitle = toolbarRoot?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)
        // The title resource ID comes from the same argument that is passed to the view model.
        tvTitle?.text = context?.getString(arguments?.getInt("detailFragmentTitle") ?: 0)
        titleFadeListener = ScrollFadeListener(tvTitle)
    }

    private fun setBadgeVisible(visible: Boolean) {
        val toolbarRoot =
            view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)

        val toolbarBadge = toolbarRoot?.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)

        // GONE rather than INVISIBLE, so a hidden badge takes no space in the toolbar layout.
        toolbarBadge?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        val recyclerView = view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)

        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter

        titleFadeListener?.let { recyclerView?.addOnScrollListener(it) }
    }

    private fun renderState(state: ItemList) {
        adapter.submitList(state.items)
    }

    private fun shareFile(file: File) {
        context?.let { FileShareUtils.shareFile(it, file) }
    }
}
