/*
 * Shows the messages of one ticket and sends new ones. The ticket id comes from the arguments set
 * by create, with an empty id if they are missing. The view model owns the draft: each text change
 * is passed to onDraftChanged, and sendMessage takes no text, so it sends what was last passed in.
 * Between onResume and onPause the ticket is marked open and then closed again.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.R
import com.syvinor.shake.ui.base.ThemedFragment

/**
 * Chat of one ticket, given by the "ticketId" argument.
 */
internal class ChatFragment : ThemedFragment(R.layout.shake_sdk_chat_fragment) {

    private val adapter = ChatAdapter()
    private var viewModel: TicketChatViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = bindScreen(adapter, null)

        val ticketId = arguments?.getString("ticketId") ?: ""
        val viewModel = ViewModelProvider(this, InternalFactory.createChatViewModel(ticketId))
            .get(TicketChatViewModel::class.java)
        this.viewModel = viewModel

        val title = view.findViewById<TextView>(R.id.shake_sdk_toolbar_title)
        val input = view.findViewById<EditText>(R.id.shake_sdk_chat_input)
        val send = view.findViewById<View>(R.id.shake_sdk_chat_send)
        // The send button stays disabled until sendEnabled first emits.
        send?.isEnabled = false

        viewModel.screenState.observe(viewLifecycleOwner) {
            adapter.submitList(it.items) {
                // Scrolling waits for the submit callback so it targets the committed list; the
                // count check keeps it from scrolling to -1 when there are no messages.
                if (adapter.itemCount > 0) recycler?.scrollToPosition(adapter.itemCount - 1)
            }
        }
        viewModel.ticket.observe(viewLifecycleOwner) { title?.text = it.title }
        viewModel.sendEnabled.observe(viewLifecycleOwner) { send?.isEnabled = it }
        viewModel.hasUnreadTickets.observe(viewLifecycleOwner) { showUnreadBadge(it) }
        input?.doAfterTextChanged { viewModel.onDraftChanged(it?.toString() ?: "") }
        send?.setOnClickListener {
            viewModel.sendMessage()
            // Cleared only after sendMessage has used the draft; the clear itself fires
            // doAfterTextChanged with an empty draft.
            input?.setText("")
        }
    }

    // While the chat shows, its ticket counts as open.
    override fun onResume() {
        super.onResume()
        viewModel?.openTicket()
    }

    override fun onPause() {
        // closeTicket runs before the base onPause, mirroring onResume, where openTicket runs
        // after it.
        viewModel?.closeTicket()
        super.onPause()
    }

    companion object {
        fun create(ticketId: String) = ChatFragment().apply {
            arguments = Bundle().apply { putString("ticketId", ticketId) }
        }
    }
}
