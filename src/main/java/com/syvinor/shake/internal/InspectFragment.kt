/*
 * Shows the inspect screen for a ticket: a toolbar with back, close and an unread badge, above a
 * list of components. On view creation it builds the toolbar and list, looks up the
 * NewTicketViewModel shared through the service locator's store, and creates its own
 * InspectScreenViewModel from that model's report. LiveData from the latter drives the list
 * contents, the badge, and requests to show metadata or crash details, which are passed to the
 * listener.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.MenuItem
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
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.helpers.ScrollFadeListener
import com.syvinor.shake.internal.utils.NavigationHelper
import com.syvinor.shake.ui.base.ThemedFragment

internal class InspectFragment : ThemedFragment(R.layout.shake_sdk_inspect_fragment) {

    /**
     * One adapter for the fragment's life; bindState swaps its list on each new screen state.
     */
    private var adapter = ComponentListAdapter()
    /**
     * Set by setupToolbar and added as a scroll listener, so the toolbar title reacts to list
     * scrolling.
     */
    private var titleFadeListener: ScrollFadeListener? = null

    private var reportViewModel: NewTicketViewModel? = null
    private var ticketViewModel: InspectScreenViewModel? = null
    /**
     * Read once, when the fragment is constructed, from the service locator rather than from the
     * activity.
     */
    private var sharedViewModelStore = ServiceLocator.getViewModelStore()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NavigationHelper.applyTo(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupToolbar must run before setupRecyclerView: it creates titleFadeListener, and in the
        // other order the recycler gets no ScrollFadeListener.
        setupToolbar()
        setupRecyclerView()
        // Scoped to sharedViewModelStore, so the NewTicketViewModel there is shared rather than
        // owned by this fragment; if sharedViewModelStore is null, this stays null.
        reportViewModel = sharedViewModelStore
            ?.let {
                ViewModelProvider(
                    it,
                    InternalFactory.createReportFormViewModel(ShakeReport())
                )
            }
            ?.get(NewTicketViewModel::class.java)
        // Without a shared model, the inspect view model gets an empty ShakeReport.
        val shakeReportObj = reportViewModel?.report ?: ShakeReport()
        // Scoped to this fragment, so each fragment instance gets its own InspectScreenViewModel,
        // which survives configuration changes.
        ticketViewModel =
            ViewModelProvider(
                this,
                InternalFactory.createReportUploader(shakeReportObj)
            )
                .get(InspectScreenViewModel::class.java)
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
        // again on the next onViewCreated.
        ticketViewModel?.screenState?.observe(viewLifecycleOwner) { state ->
            bindState(state)
        }
        ticketViewModel?.activityHistoryRequested?.observe(viewLifecycleOwner) {
            openActivityHistory(it)
        }
        ticketViewModel?.metadataItems?.observe(viewLifecycleOwner) {
            openTicketMetadata(it)
        }
        ticketViewModel?.crashItems?.observe(viewLifecycleOwner) {
            openCrashDetail(it)
        }
        ticketViewModel?.unreadTickets?.observe(viewLifecycleOwner) {
            setToolbarBadgeVisible(it)
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        // view is non-null here because both setup methods run inside onViewCreated.
        val recycler = view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        recycler?.layoutManager = layoutManager
        recycler?.adapter = adapter
        titleFadeListener?.let {
            recycler?.addOnScrollListener(it)
        }
    }

    private fun setupToolbar() {
        val toolBarContainer =
            view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val toolbar = toolBarContainer?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)

        // A null context leaves the toolbar without a navigation icon; the click listener is still
        // set.
        toolbar?.navigationIcon =
            context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.shake_sdk_ic_back
                )
            }
        toolbar?.setNavigationOnClickListener { view ->
            onBackClick(view)
        }

        val closeItem = toolbar?.menu?.findItem(R.id.shake_sdk_action_close)
        closeItem?.setOnMenuItemClickListener { item -> onMenuItemClick(item) }

        val toolbarTitle = toolBarContainer?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)
        toolbarTitle?.text = context?.getString(R.string.shake_sdk_inspect_ticket_title)
        titleFadeListener = ScrollFadeListener(toolbarTitle)
    }

    /**
     * Returning true marks the menu click as handled.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        close()
        return true
    }

    private fun onBackClick(view: View) {
        goBack()
    }

    private fun openActivityHistory(requested: Boolean) {
        listener?.notifyLoadingChanged()
    }

    /**
     * Both detail screens go through listener.showDetail and differ only in the title string.
     */
    private fun openCrashDetail(items: ArrayList<TextItem>) {
        listener?.showDetail(R.string.shake_sdk_activity_history_detail_crash, items)
    }

    private fun openTicketMetadata(items: ArrayList<TextItem>) {
        listener?.showDetail(R.string.shake_sdk_inspect_ticket_metadata_button, items)
    }

    /**
     * Replaces the adapter's items with those of the latest screen state.
     */
    private fun bindState(list: ItemList) {
        adapter.submitList(list.items)
    }

    /**
     * GONE rather than INVISIBLE, so the hidden badge takes no space in the toolbar.
     */
    private fun setToolbarBadgeVisible(visible: Boolean) {
        val toolBarContainer =
            view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val badge = toolBarContainer?.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)
        badge?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
