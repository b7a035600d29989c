package app.ui.list

import diff.DiffItem
import text.TextValue

/**
 * Types of items that can be presented in the list
 */
sealed class ListItem : DiffItem<ListItem> {

    /**
     * Represents a disabled item
     */
    data class DisabledItem(val id: String, val title: TextValue) : ListItem() {

        /**
         * Identity is full data-class equality, so a changed id or title makes this a different
         * item, not a content change.
         */
        override fun isSameItem(newItem: ListItem): Boolean {
            return newItem == this
        }

        override fun isContentSame(newItem: ListItem): Boolean {
            return newItem is DisabledItem &&
                    (newItem.id == id) &&
                    (newItem.title == title)
        }

        override fun toString(): String = "Disabled(id=$id, title=$title)"
    }

    /**
     * Represents an enabled item, removable unless [canBeRemoved] is false
     */
    data class EnabledItem(val id: String, val title: TextValue, val canBeRemoved: Boolean = true) : ListItem() {

        override fun isSameItem(newItem: ListItem): Boolean {
            return newItem == this
        }

        /**
         * canBeRemoved is not compared, so flipping only that flag is not a content change here.
         */
        override fun isContentSame(newItem: ListItem): Boolean {
            return newItem is EnabledItem &&
                    (newItem.id == id) &&
                    (newItem.title == title)
        }

        override fun toString(): String = "Enabled(id=$id, title=$title, canBeRemoved=$canBeRemoved)"
    }

    /**
     * Represents a divider item, that serves as a divider between the list items
     */
    data class DividerItem(val id: String = "divider") : ListItem() {

        /**
         * Dividers built with the default id are equal to each other and so count as the same
         * item.
         */
        override fun isSameItem(newItem: ListItem): Boolean {
            return newItem == this
        }

        override fun isContentSame(newItem: ListItem): Boolean {
            return newItem is DividerItem &&
                    (newItem.id == id)
        }

        override fun toString(): String = "Divider(id=$id)"
    }
}
