package com.syvinor.shake.internal

import android.app.Application
import android.text.InputType
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.internal.helpers.SingleEvent
import com.syvinor.shake.internal.utils.TimeUtils
import com.syvinor.shake.internal.utils.getAppName
import com.syvinor.shake.internal.utils.getLocalizedString
import com.syvinor.shake.internal.utils.toSnakeCase
import java.io.File
import kotlinx.coroutines.launch

/**
 * Builds the read-only detail screen for a list of text entries and can export them to a log file
 * in the app cache directory. The exporter and use case are optional; when null, export writes
 * nothing and no unread value is ever emitted.
 */
internal class ActivityHistoryDetailViewModel(
    application: Application,
    private val titleRes: Int,
    private val data: ArrayList<TextItem>,
    private val exporter: ActivityHistoryDetailWriter?,
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase?,
) : AndroidViewModel(application) {

    val items = MutableLiveData<ItemList>()
    val exportedFile = SingleEvent<File>()
    val unread: SingleEvent<Boolean> = SingleEvent()

    /**
     * Unread observation starts before the list is built; both run once per view model.
     */
    init {
        observeUnreadTickets()
        buildItems()
    }

    private fun buildItems() {
        val itemList = ItemList()

        val application = getApplication<Application>()
        val heading = application.getString(titleRes)
        itemList.items.add(HeadingComponent(text = heading))

        data.forEach { item ->
            // Read-only, multi-line text field showing the entry
            itemList.items.add(
                InputComponent(
                    titleRes = item.id,
                    text = item.text.orEmpty(),
                    enabled = false,
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                ),
            )
            // Each entry is followed by an InputErrorItem, so the list holds one heading plus two
            // items per entry.
            itemList.items.add(InputErrorItem())
        }

        items.value = itemList
    }

    private fun observeUnreadTickets() {
        viewModelScope.launch {
            hasUnreadTicketsUseCase
                ?.execute()
                ?.collect { value ->
                    unread.value = value
                }
        }
    }

    fun exportLog() {
        val application = getApplication<Application>()
        val appName = application.getAppName()
        // The file name is app name, title and timestamp joined by underscores, ending in ".log".
        val contextName = application.getLocalizedString(titleRes).toSnakeCase()
        val timestamp = TimeUtils.currentTimestamp()
        val log =
            buildString {
                append(appName).append("_")
                append(contextName).append("_")
                append(timestamp)
                append(".log")
            }
        val localCache = getApplication<Application>().cacheDir
        val file = File(localCache, log)
        val output = file.absolutePath

        val params =
            ActivityHistoryDetailWriter.Params(
                filePath = output,
                data = data,
            )
        // The file is handed over as an absolute path; the write result is judged only by whether
        // the file exists afterwards.
        exporter?.execute(params)

        // No event is sent when the exporter is null or produced no file, so observers must not
        // wait for one on failure.
        if (file.exists()) {
            exportedFile.value = file
        }
    }
}
