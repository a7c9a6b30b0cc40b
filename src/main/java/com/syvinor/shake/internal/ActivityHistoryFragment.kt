/*
 * Lists the activity history of the report being filed and lets the user filter, inspect and
 * export it. The report is taken from the NewTicketViewModel held in the shared Shake
 * ViewModelStore, then handed to an ActivityHistoryViewModel that belongs to this fragment. That
 * view model drives everything else through LiveData: the rows, the unread badge, the exported
 * file (shared as soon as it arrives) and seven detail events, each forwarded to the listener.
 * Toolbar clicks feed back into it, so the user's filters and exports reach the list only through
 * the view model.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.utils.FileShareUtils
import com.syvinor.shake.ui.base.ThemedFragment

/**
 * Activity history of the report in the new ticket form, with filters and export.
 */
internal class ActivityHistoryFragment : ThemedFragment(R.layout.shake_sdk_activity_history_fragment) {

    private val adapter = HistoryAdapter()
    /**
     * Null until onViewCreated runs, so toolbar clicks before that do nothing.
     */
    private var viewModel: ActivityHistoryViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindScreen(adapter, R.string.shake_sdk_activity_history_screen_title, R.menu.shake_sdk_menu_activity_history)

        // ViewModelProvider returns the NewTicketViewModel already in the store when there is one,
        // so the blank ShakeReport given to the factory is used only if no form view model exists
        // yet; with no store at all a blank report is used.
        val report = ServiceLocator.getViewModelStore()
            ?.let { ViewModelProvider(it, InternalFactory.createReportFormViewModel(ShakeReport())) }
            ?.get(NewTicketViewModel::class.java)?.report ?: ShakeReport()
        // Scoped to this fragment, so the view model outlives configuration changes and the report
        // passed here matters only on first creation.
        val viewModel = ViewModelProvider(this, InternalFactory.createActivityHistoryViewModel(report))
            .get(ActivityHistoryViewModel::class.java)
        this.viewModel = viewModel

        viewModel.screenState.observe(viewLifecycleOwner) { adapter.submitList(it.items) }
        viewModel.hasUnreadTickets.observe(viewLifecycleOwner) { showUnreadBadge(it) }
        viewModel.exportedFile.observe(viewLifecycleOwner) { file ->
            context?.let { FileShareUtils.shareFile(it, file) }
        }
        // Each detail event carries a pair whose two parts go to showDetail; with no listener
        // attached the event is dropped.
        listOf(
            viewModel.activityEventDetail,
            viewModel.consoleLogDetail,
            viewModel.customLogDetail,
            viewModel.networkRequestDetail,
            viewModel.notificationEventDetail,
            viewModel.systemEventDetail,
            viewModel.touchEventDetail
        ).forEach { detail ->
            detail.observe(viewLifecycleOwner) { listener?.showDetail(it.first, it.second) }
        }
    }

    override fun onToolbarItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.shake_sdk_action_filter -> showFilters()
            R.id.shake_sdk_action_share -> viewModel?.exportHistory()
        }
        // The item is handled first and then still passed to the base class, whose result is
        // returned.
        return super.onToolbarItemClick(item)
    }

    private fun showFilters() {
        val viewModel = viewModel ?: return
        val dialog = ToggleBottomSheetDialog(R.string.shake_sdk_activity_history_toolbar_filter, viewModel.getFilterOptions())
        // Every toggle is applied at once through setFilter, keyed by the option's id, rather than
        // when the dialog closes.
        dialog.setOnToggleListener { item, checked -> viewModel.setFilter(item.id, checked) }
        dialog.attach(context).show()
    }
}
