/*
 * Models the rows of a help list as a sealed set of header and link items, each telling a diffing
 * helper whether a new item is the same row and whether its content is unchanged.
 */
package app.help

import app.diff.DiffItem

sealed class HelpItem : DiffItem<HelpItem> {

    data class HelpHeader(
        val id: String,
    ) : HelpItem() {
        override fun areItemsTheSame(newItem: HelpItem) = newItem is HelpHeader && newItem == this
        override fun areContentsTheSame(newItem: HelpItem) = newItem is HelpHeader && newItem.id == id
    }

    data class HelpUrl(
        val id: String,
        val operatorName: String,
        val helpUrl: String,
        val operatorLogo: String?,
    ) : HelpItem() {

        /**
         * A link counts as the same row when its id matches, even if its other fields changed.
         */
        override fun areItemsTheSame(newItem: HelpItem) = newItem is HelpUrl && id == newItem.id
        override fun areContentsTheSame(newItem: HelpItem) = newItem is HelpUrl && newItem == this
    }
}
