/*
 * Shows the new ticket form and turns the form view model's one-time events into navigation. The
 * view model lives in the shared Shake ViewModelStore; without that store the method returns
 * early, nothing is observed and submitting does nothing. Events lead to the inspect screen, the
 * system file picker (its result goes back to addAttachment), a bottom-sheet picker, the
 * screenshot editor for one attachment id, and going back once the ticket is submitted. Leaving
 * the form for good clears the shared store.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.ui.base.ThemedFragment

/**
 * New ticket screen: the form, its attachments, the inspect button and the submit action.
 */
internal class NewTicketFragment : ThemedFragment(R.layout.shake_sdk_new_ticket_fragment) {

    private val adapter = NewTicketAdapter()
    private var viewModel: NewTicketViewModel? = null

    /**
     * Registered as a field because the Activity Result API requires registration before the
     * fragment is started; a cancelled pick gives a null uri and adds nothing.
     */
    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel?.addAttachment(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindScreen(adapter, R.string.shake_sdk_home_panel_submit_ticket, R.menu.shake_sdk_menu_new_ticket)

        // Built in the shared store from this invocation's report, so the inspect screen and the
        // editor find the same view model there.
        val report = ServiceLocator.getInvocationData()?.getReport() ?: ShakeReport()
        // If the store is missing, viewModel stays null and no observers are attached.
        val viewModel = ServiceLocator.getViewModelStore()
            ?.let { ViewModelProvider(it, InternalFactory.createReportFormViewModel(report)) }
            ?.get(NewTicketViewModel::class.java) ?: return
        this.viewModel = viewModel

        viewModel.screenState.observe(viewLifecycleOwner) { adapter.submitList(it.items) }
        viewModel.hasUnreadTickets.observe(viewLifecycleOwner) { showUnreadBadge(it) }
        viewModel.inspectRequested.observe(viewLifecycleOwner) {
            listener?.showScreen(InspectFragment())
        }
        viewModel.fileRequested.observe(viewLifecycleOwner) { pickFile.launch("*/*") }
        viewModel.pickerRequested.observe(viewLifecycleOwner) { showPicker(it) }
        viewModel.editorRequested.observe(viewLifecycleOwner) { attachmentId ->
            val editor = TicketMarkFragment()
            // The editor finds its attachment by the "attachmentId" argument.
            editor.arguments = Bundle().apply { putString("attachmentId", attachmentId) }
            listener?.showScreen(editor)
        }
        viewModel.submitted.observe(viewLifecycleOwner) { goBack() }
    }

    private fun showPicker(picker: PickerComponent) {
        val context = context ?: return
        // Each row's text is its string value, else its string resource, else ""; its icon is the
        // drawable value, else the drawable resource, else none.
        val items = picker.items.map {
            ListDialogItem(
                it.id,
                it.textValue ?: it.text?.let { text -> getString(text) } ?: "",
                it.iconValue ?: it.icon?.let { icon -> ContextCompat.getDrawable(context, icon) }
            )
        }
        val dialog = BottomSheetListDialog(null, picker.title, items)
        // The dialog item id is the picker item's id, which NewTicketViewModel sets to the item's
        // index, so it arrives there as the selected position.
        dialog.listener = { viewModel?.selectPickerItem(picker, it.id) }
        dialog.attach(context).show()
    }

    override fun onToolbarItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.shake_sdk_action_submit) viewModel?.submit()
        return super.onToolbarItemClick(item)
    }

    /**
     * isRemoving is true only when the fragment is removed for good, not on a configuration
     * change, so rotating keeps the form.
     */
    override fun onDestroy() {
        super.onDestroy()
        // A form left for good drops its view model, so the next new ticket starts afresh.
        if (isRemoving) ServiceLocator.getViewModelStore()?.clear()
    }
}
