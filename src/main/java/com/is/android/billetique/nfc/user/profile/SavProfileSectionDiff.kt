/*
 * Tells RecyclerView's diffing how to match and compare profile section items.
 */
package com.`is`.android.billetique.nfc.user.profile

import androidx.recyclerview.widget.DiffUtil

object SavProfileSectionDiff : DiffUtil.ItemCallback<SavProfileSectionItem>() {

    override fun areItemsTheSame(oldItem: SavProfileSectionItem, newItem: SavProfileSectionItem): Boolean {
        // Rows are matched by title resource id, so two items with the same title count as one row
        // even if their category differs.
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: SavProfileSectionItem, newItem: SavProfileSectionItem): Boolean {
        // Compares all four constructor fields through data class equality.
        return oldItem == newItem
    }
}
