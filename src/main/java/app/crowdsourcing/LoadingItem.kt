/*
 * A placeholder row for the loading state. Its identity, equality and hash all rest only on id, so
 * the differ treats two loading items with the same id as one unchanged row.
 */
package app.crowdsourcing

import app.galteto.LineModeItem

internal class LoadingItem(
    override val id: String,
) : LineModeItem() {

    override fun areItemsTheSame(newItem: LineModeItem) = newItem is LoadingItem && id == newItem.id

    override fun areContentsTheSame(newItem: LineModeItem) = newItem is LoadingItem && this == newItem

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadingItem) return false

        if (id != other.id) return false

        return true
    }

    /**
     * Uses only id, matching equals.
     */
    override fun hashCode() = id.hashCode()

    override fun toString(): String {
        return "Loading(id=$id)"
    }
}
