/*
 * Lets the user type the first message of a new chat about this invocation's report. A non-blank
 * message goes to NewChatViewModel.startChat and the input is cleared. The view model then answers
 * with one of two events: a new chat id, which opens ChatFragment for that id, or a login
 * requirement, which opens HomeFragment. Without invocation data a blank ShakeReport is used.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.ui.base.ThemedFragment

/**
 * Starts a chat with the report of this invocation; once the chat exists its screen takes this
 * one's place.
 */
internal class NewChatFragment : ThemedFragment(R.layout.shake_sdk_chat_fragment) {

    private val adapter = ChatSenderAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindScreen(adapter, null)
        view.findViewById<TextView>(R.id.shake_sdk_toolbar_title)
            ?.setText(R.string.shake_sdk_new_chat_title)

        val report = ServiceLocator.getInvocationData()?.getReport() ?: ShakeReport()
        val viewModel = ViewModelProvider(this, InternalFactory.createNewChatViewModel(report))
            .get(NewChatViewModel::class.java)

        val input = view.findViewById<EditText>(R.id.shake_sdk_chat_input)
        view.findViewById<View>(R.id.shake_sdk_chat_send)?.setOnClickListener {
            val message = input?.text?.toString() ?: ""
            // Blank or whitespace-only text is ignored and left in the input.
            if (message.isNotBlank()) {
                viewModel.startChat(message)
                input?.setText("")
            }
        }

        viewModel.items.observe(viewLifecycleOwner) { adapter.submitList(it.items) }
        viewModel.hasUnreadTickets.observe(viewLifecycleOwner) { showUnreadBadge(it) }
        // The emitted value is the id of the chat just created, passed on to ChatFragment.create.
        viewModel.newChatId.observe(viewLifecycleOwner) {
            listener?.showScreen(ChatFragment.create(it), true)
        }
        // Chat needs a logged-in user; home offers what works without one.
        viewModel.loginRequired.observe(viewLifecycleOwner) {
            listener?.showScreen(HomeFragment(), true)
        }
    }
}
