/*
 * Keeps the attachment list shared with a SavFileAdapter and mirrors whether it is non-empty in
 * hasFile for data binding. Each change edits the list, then the flag, then refreshes the adapter.
 */
package com.`is`.android.billetique.nfc.sav.commons

import android.view.View
import androidx.databinding.ObservableBoolean

class FileModelView(val addHandler: View.OnClickListener, val adapter: SavFileAdapter) {
    val hasFile: ObservableBoolean = ObservableBoolean(adapter.itemCount > 0)
    val files: MutableList<SavFile> = mutableListOf()

    init {
        adapter.submitList(files)
    }

    fun removeFile(file: SavFile) {
        files.removeAll { f -> f.uri == file.uri }
        hasFile.set(files.isNotEmpty())
        adapter.notifyDataSetChanged()
    }

    fun addFile(file: SavFile): AddFileResult {
        // A file whose uri is already listed is rejected, so the list never holds two entries with
        // the same uri.
        if (files.none { f -> f.uri == file.uri }) {
            files += file
            hasFile.set(true)
            adapter.notifyDataSetChanged()
            return AddFileResult.OK
        }

        return AddFileResult.ALREADY_EXISTS
    }
}
