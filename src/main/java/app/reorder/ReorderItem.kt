/*
 * Models the rows of a reorderable list made of enabled and disabled sections, with one title row
 * kind and one item row kind per section. Every row exposes id and implements DiffItem's two
 * checks: isSameItem matches rows of the same subtype with equal id, plus equal title for item
 * rows, and isContentSame uses data-class equality over all fields. EnabledItem also carries flags
 * for moving up, moving down and removal.
 */
package app.reorder

import diff.DiffItem
import text.TextValue

sealed class ReorderItem: DiffItem<ReorderItem> {

    /**
     * Backed by itemId in every subclass; title rows default to fixed ids, so two default
     * EnabledTitle rows count as the same item.
     */
    abstract val id: String

    /**
     * Title for the section of items that can be enabled/disabled
     */
    data class EnabledTitle(val itemId: String = "enabledItemsTitle") : ReorderItem() {
        override val id: String
            get() = itemId

        override fun isContentSame(newItem: ReorderItem): Boolean {
            // The only field is itemId, so content matches exactly when the ids match.
            return newItem == this
        }

        override fun isSameItem(newItem: ReorderItem): Boolean {
            return newItem is EnabledTitle && newItem.id == id
        }

        override fun toString(): String {
            return "EnabledTitle(id=$id)"
        }
    }

    /**
     * Title for the section of items that are disabled
     */
    data class DisabledTitle(val itemId: String = "disabledItemsTitle") : ReorderItem() {
        override val id: String
            get() = itemId

        override fun isContentSame(newItem: ReorderItem): Boolean {
            return newItem == this
        }

        override fun isSameItem(newItem: ReorderItem): Boolean {
            return newItem is DisabledTitle && newItem.id == id
        }

        override fun toString(): String {
            return "DisabledTitle(id=$id)"
        }
    }

    /**
     * Titled item, enabled or disabled.
     */
    sealed class TitledItem: ReorderItem() {
        /**
         * Shared by both item row kinds so code can read a title without knowing the section.
         */
        abstract val title: TextValue
    }

    /**
     * Item for the section of items that can be enabled/disabled.
     */
    data class EnabledItem(
        val itemId: String,
        override val title: TextValue,
        val canGoUp: Boolean = true,
        val canGoDown: Boolean = true,
        val canBeRemoved: Boolean = true
    ) : TitledItem() {

        override val id: String
            get() = itemId

        override fun isContentSame(newItem: ReorderItem): Boolean {
            // Also compares the three flags, so canGoUp changing from true to false counts as a
            // content change of the same item.
            return newItem == this
        }

        override fun isSameItem(newItem: ReorderItem): Boolean {
            // Title is part of identity, so a renamed item is treated as a different item rather
            // than a changed one.
            return newItem is EnabledItem && newItem.id == id && newItem.title == title
        }

        override fun toString(): String {
            return "Enabled(id=$itemId, title=$title, canGoUp=$canGoUp, canGoDown=$canGoDown, canBeRemoved=$canBeRemoved)"
        }
    }

    /**
     * Item for the section of items that are disabled.
     */
    data class DisabledItem(
        val itemId: String,
        override val title: TextValue
    ) : TitledItem() {

        override val id: String
            get() = itemId

        override fun isContentSame(newItem: ReorderItem): Boolean {
            return newItem == this
        }

        override fun isSameItem(newItem: ReorderItem): Boolean {
            return newItem is DisabledItem && newItem.id == id && newItem.title == title
        }

        override fun toString(): String {
            return "Disabled(id=$itemId, title=$title)"
        }
    }
}
