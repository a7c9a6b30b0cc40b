package com.syvinor.shake.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.syvinor.shake.internal.ActivityHistoryFragment
import com.syvinor.shake.internal.ChatFragment
import com.syvinor.shake.internal.HistoryDetailFragment
import com.syvinor.shake.internal.HomeFragment
import com.syvinor.shake.internal.NewChatFragment
import com.syvinor.shake.internal.NewTicketFragment
import com.syvinor.shake.internal.ServiceLocator
import com.syvinor.shake.internal.TextItem
import com.syvinor.shake.internal.utils.NavigationHelper
import com.syvinor.shake.ui.base.ThemedFragment

/**
 * Hosts the Shake screens. Started by ShakeReportOpener with the extras "shakeScreen" (0 home,
 * 1 new ticket, 3 chat of "ticketId", 99 new chat).
 */
internal class ShakeActivity : AppCompatActivity(), ThemedFragment.Listener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NavigationHelper.applyTo(this)

        // On recreation the fragment manager brings the screens back itself.
        if (savedInstanceState != null) return
        // A missing or unknown value opens home.
        val screen = when (intent.getIntExtra("shakeScreen", 0)) {
            1 -> NewTicketFragment()
            // A missing ticketId becomes an empty id, not null.
            3 -> ChatFragment.create(intent.getStringExtra("ticketId") ?: "")
            99 -> NewChatFragment()
            else -> HomeFragment()
        }
        // The screens go straight into android.R.id.content, so the activity inflates no layout of
        // its own.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, screen).commit()
    }

    override fun onDestroy() {
        // The store is cleared only when the activity is finishing, so a configuration change
        // keeps the view models.
        super.onDestroy()
        // The screens share the view models of the store that Shake.start registered.
        if (isFinishing) ServiceLocator.getViewModelStore()?.clear()
    }

    override fun showDetail(titleRes: Int, items: ArrayList<TextItem>) {
        val args = Bundle()
        args.putInt("detailFragmentTitle", titleRes)
        args.putSerializable("detailFragment", items)
        showScreen(HistoryDetailFragment().apply { arguments = args })
    }

    override fun notifyLoadingChanged() {
        // Each call stacks a new history screen.
        showScreen(ActivityHistoryFragment())
    }

    override fun showScreen(fragment: Fragment, replaceCurrent: Boolean) {
        val manager = supportFragmentManager
        // The first screen stays off the back stack, so going back from it finishes.
        val stacked = !replaceCurrent || manager.backStackEntryCount > 0
        if (replaceCurrent && stacked) manager.popBackStack()
        val transaction = manager.beginTransaction().replace(android.R.id.content, fragment)
        if (stacked) transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun goBack() {
        // Back from the first screen finishes, since that screen is off the back stack.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun close() {
        finish()
    }
}
