/*
 * Models the support list's rows as a sealed hierarchy of a Header and Support rows, each able to
 * compare itself with another row for ListItemDiffCallback. isContentSame matches rows by id
 * within the same subtype, isSameItem by data-class equality of all properties, and duplicate
 * returns a copy().
 */
package support.ui

import app.mobility.support.SupportType
import com.`is`.android.billetique.nfc.ticketing.home.ContractItem

sealed class ListItem {
    abstract fun isSameItem(newItem: ListItem): Boolean

    abstract fun isContentSame(newItem: ListItem): Boolean

    abstract fun duplicate(): ListItem

    data class Header(val id: String = "HEADER") : ListItem() {
        override fun isSameItem(newItem: ListItem) = newItem is Header && newItem == this

        override fun isContentSame(newItem: ListItem) =
            (
                if (newItem !is Header) false else newItem.id == this.id
                )

        override fun duplicate(): ListItem = copy()
    }

    /**
     * checked is a var, so it can change on an existing instance; equality, and so isSameItem,
     * includes it.
     */
    data class Support(
        val id: String,
        val type: SupportType,
        val onError: Boolean,
        val content: List<ContractItem>,
        var checked: Boolean
    ) : ListItem() {
        override fun isSameItem(newItem: ListItem) = newItem is Support && newItem == this

        override fun isContentSame(newItem: ListItem) =
            (
                if (newItem !is Support) false else newItem.id == this.id
                )

        override fun duplicate(): ListItem = copy()
    }
}
