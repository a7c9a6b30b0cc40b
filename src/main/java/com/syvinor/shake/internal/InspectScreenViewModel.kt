package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.helpers.SingleEvent
import kotlinx.coroutines.launch

/**
 * Backs the inspect screen: buttons that open the report's metadata, its activity history and,
 * for crash reports, the crash.
 */
internal class InspectScreenViewModel(
    application: Application,
    private val shakeReport: ShakeReport,
    getUserUseCase: GetUserUseCase?,
    private val reportPreviewMapper: ReportPreviewMapper?,
    hasUnreadTicketsUseCase: HasUnreadTicketsUseCase?
) : AndroidViewModel(application) {

    val screenState = MutableLiveData<ItemList>()
    val activityHistoryRequested = SingleEvent<Boolean>()
    val metadataItems = SingleEvent<ArrayList<TextItem>>()
    val crashItems = SingleEvent<ArrayList<TextItem>>()
    val unreadTickets = SingleEvent<Boolean>()

    init {
        val buttons = arrayListOf(
            PanelItem(
                iconRes = R.drawable.shake_sdk_ic_info,
                titleRes = R.string.shake_sdk_inspect_ticket_metadata_button,
                onPressed = { metadataItems.value = reportPreviewMapper?.map(shakeReport) ?: ArrayList() }
            )
        )
        if (shakeReport.activityHistory != null) {
            buttons.add(
                PanelItem(
                    iconRes = R.drawable.shake_sdk_ic_user_action,
                    titleRes = R.string.shake_sdk_activity_history_screen_title,
                    onPressed = { activityHistoryRequested.value = true }
                )
            )
        }
        if (shakeReport.isCrashReport) {
            buttons.add(
                PanelItem(
                    iconRes = R.drawable.shake_sdk_ic_crash_detected,
                    titleRes = R.string.shake_sdk_activity_history_detail_crash,
                    onPressed = {
                        crashItems.value = arrayListOf(
                            TextItem(R.string.shake_sdk_activity_history_detail_crash, shakeReport.stackTrace ?: "")
                        )
                    }
                )
            )
        }

        val itemList = ItemList()
        itemList.items.add(HeadingComponent(R.string.shake_sdk_inspect_ticket_title))
        itemList.items.add(PanelListItem(buttons))
        screenState.value = itemList

        viewModelScope.launch {
            hasUnreadTicketsUseCase?.execute()?.collect { unreadTickets.value = it }
        }
    }
}
