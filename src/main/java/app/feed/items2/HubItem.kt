/*
 * Base for diffable feed hub items identified by a string id, with nested base types for their
 * actions and for sections that expose nullable actions.
 */
package app.feed.items2

import app.diff.DiffItem

abstract class HubItem : DiffItem<HubItem> {
    abstract val id: String

    abstract class  HubAction {
        /**
         * Nullable here, though each subclass in these files narrows it to a non-null Int.
         */
        abstract val actionResId: Int?
        abstract val isEnabled: Boolean
        abstract val tag: String?

        companion object {
            const val DEFAULT_VALUE = 0
        }
    }

    interface HubSectionProvider {
        val actions: List<HubAction?>
    }
}
