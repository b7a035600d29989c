/*
 * Section title row in a line-mode list; diffing matches headers by id and compares contents by
 * full data-class equality.
 */
package app.crowdsourcing

import app.galteto.LineModeItem

data class Header(
    override val id: String,
    val title: String
) : LineModeItem() {
    override fun areItemsTheSame(newItem: LineModeItem): Boolean {
        return newItem is Header && id == newItem.id
    }

    override fun areContentsTheSame(newItem: LineModeItem): Boolean {
        return newItem is Header && this == newItem
    }

}
