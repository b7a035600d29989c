package com.`is`.android.billetique.nfc.sav.commons

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.`is`.android.billetique.nfc.databinding.SavLineFileBinding

/**
 * The attached files of a SAV form (FileModelView's list), one SavLineFileBinding row each; a row's
 * remove button goes to the interaction. Files are the same when their uri is, as FileModelView
 * matches them.
 */
class SavFileAdapter(
    private val interaction: SavFileInteraction,
) : ListAdapter<SavFile, SavFileViewHolder>(object : DiffUtil.ItemCallback<SavFile>() {
    override fun areItemsTheSame(oldItem: SavFile, newItem: SavFile) = oldItem.uri == newItem.uri
    override fun areContentsTheSame(oldItem: SavFile, newItem: SavFile) = oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavFileViewHolder =
        SavFileViewHolder(SavLineFileBinding.inflate(LayoutInflater.from(parent.context), parent, false), interaction)

    override fun onBindViewHolder(holder: SavFileViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
