package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.R
import com.syvinor.shake.ui.base.ThemedFragment

/**
 * Home screen: home actions, pending uploads and the user's tickets.
 */
internal class HomeFragment : ThemedFragment(R.layout.shake_sdk_home_fragment) {

    private val adapter = ComponentAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindScreen(adapter, R.string.shake_sdk_home_title, showBack = false)

        val viewModel = ViewModelProvider(this, InternalFactory.createHomeViewModel())
            .get(HomeViewModel::class.java)
        viewModel.screenState.observe(viewLifecycleOwner) { adapter.submitList(it.items) }
        viewModel.newTicketRequested.observe(viewLifecycleOwner) {
            listener?.showScreen(NewTicketFragment())
        }
        viewModel.newChatRequested.observe(viewLifecycleOwner) {
            listener?.showScreen(NewChatFragment())
        }
        viewModel.ticketSelected.observe(viewLifecycleOwner) {
            listener?.showScreen(ChatFragment.create(it))
        }
    }
}
