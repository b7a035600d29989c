/*
 * Keeps up to three attachment files that back a SavFilesAdapter. addFile and removeFile change
 * the shared list, update an observable has-files flag, pass the list to the optional listener and
 * refresh the adapter.
 */
package app.sav3

import android.content.Context
import androidx.databinding.ObservableBoolean
import com.calberio.core.util.FileUtils
import com.`is`.android.billetique.nfc.sav.commons.AddFileResult
import java.util.ArrayList

class AttachmentList(
    val addHandler: () -> Unit,
    val adapter: SavFilesAdapter,
    private val onFilesChanged: ((files: List<SavFile>) -> Unit)? = null
) {

    val files: MutableList<SavFile> = ArrayList()
    private val stateHolder = ObservableBoolean(adapter.itemCount > 0)

    init {
        adapter.submitList(files)
    }

    fun addFile(file: SavFile, context: Context): AddFileResult {
        // The checks run in this order: duplicate URI, size over 5 MB, then count. A duplicate
        // therefore reports ALREADY_EXISTS even when three files are already held.
        if (files.any { it.uri == file.uri }) return AddFileResult.ALREADY_EXISTS
        else if (FileUtils.getFileSizeMb(context, file.uri) > 5) {
            return AddFileResult.MAX_SIZE
        } else if (files.size >= 3) return AddFileResult.MAXIMUM_NB_REACHED

        files.add(file)
        stateHolder.set(true)
        onFilesChanged?.invoke(files)
        adapter.notifyDataSetChanged()
        return AddFileResult.OK
    }

    fun removeFile(file: SavFile) {
        files.removeAll {
            it.uri == file.uri
        }
        stateHolder.set(files.isNotEmpty())
        onFilesChanged?.invoke(files)
        adapter.notifyDataSetChanged()
    }
}
