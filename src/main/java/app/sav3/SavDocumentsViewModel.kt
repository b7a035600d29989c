/*
 * Keeps the list of documents attached to a request and checks each new one picked by uri. state
 * exposes the current list, and eventFlow carries the reason a document was refused. setDocument
 * runs on an IO coroutine and checks size, count, duplicate uri and format in that order. It then
 * copies the content to a temporary file and appends it. removeFile drops entries by name.
 */
package app.sav3

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import app.resources3.ExtraResourceIds
import com.calberio.core.util.FileUtils
import com.calberio.core.util.copyUriToTempFile
import com.`is`.android.billetique.nfc.sav.ui.demands.AddDocumentError
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SavDocumentsViewModel : ViewModel() {
    private val mutableState = MutableStateFlow<ImmutableList<SavFile>>(persistentListOf())
    val state: StateFlow<ImmutableList<SavFile>> = mutableState.asStateFlow()
    /**
     * With no replay or buffer, an error emitted while nobody collects is dropped, and emit waits
     * until every active collector has taken it.
     */
    private val eventChannel: MutableSharedFlow<AddDocumentError> = MutableSharedFlow()
    val eventFlow: SharedFlow<AddDocumentError> = eventChannel
    fun removeFile(file: SavFile) {
        mutableState.update { list ->
            val currentList = ArrayList(list)
            // Matches by name, so every entry sharing the removed file's display name is dropped,
            // not only this one.
            currentList.removeAll { it.name == file.name }
            currentList.toImmutableList()
        }
    }


    fun setDocument(
        context: Context,
        uri: Uri
    ) {

        // Runs on its own scope, not the ViewModel's, so the checks and the copy keep running even
        // after the ViewModel is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // All checks below use this one snapshot; the new file is appended to the latest list.
                val currentList = mutableState.value
                val fileSize = FileUtils.getFileSize(context, uri)
                // The configured limit is in megabytes
                val maxFileSize =
                    context.resources.getInteger(ExtraResourceIds.maxFileSizeMb) * 1024 * 1024


                // For example, a limit of 5 gives 5,242,880 bytes, so a file of 5,242,881 bytes is
                // refused.
                if (fileSize > maxFileSize) {
                    eventChannel.emit(AddDocumentError.FILE_TO_LARGE)
                    return@launch
                }

                val maxDocumentNumber = context.resources.getInteger(ExtraResourceIds.maxDocumentCount)
                // With a limit of 3, a list already holding 3 files refuses a fourth.
                if (currentList.size >= maxDocumentNumber) {
                    eventChannel.emit(AddDocumentError.MAX_NUMBER_REACH)
                    return@launch
                }
                // Duplicates are found by uri here, while removal and list diffing match by name.
                if (currentList.find { it.uri == uri } != null) {
                    eventChannel.emit(AddDocumentError.ALREADY_EXISTS)
                    return@launch
                }
                val name = FileUtils.getDisplayName(context, uri)
                val type = context.contentResolver.getType(uri)

                // The format check looks only at the display name, and a null MIME type from the
                // resolver is refused as well.
                if (!FileUtils.isSupportedDocumentType(name) || type == null) {
                    eventChannel.emit(AddDocumentError.INVALID_FORMAT)
                    return@launch
                }

                val newFile = SavFile(
                    name = name,
                    type = type,
                    uri = uri,
                    file = copyUriToTempFile(context, uri)
                )

                // update applies to the latest list, so a removal made while the copy ran is kept.
                mutableState.update { (it + newFile).toImmutableList() }

            } catch (e: Exception) {
                // Any exception, including a size lookup or copy failure, is reported as an
                // invalid format.
                eventChannel.emit(AddDocumentError.INVALID_FORMAT)
            }
        }

    }

}
