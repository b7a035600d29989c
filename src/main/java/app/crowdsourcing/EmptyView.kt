/*
 * Empty-state row in a line-mode list with an optional icon and a refreshable flag; diffing
 * matches items by id and compares contents by full data-class equality.
 */
package app.crowdsourcing

import androidx.annotation.DrawableRes
import app.galteto.LineModeItem

data class EmptyView(
    override val id: String,
    @DrawableRes val iconRes: Int? = null,
    val title: String,
    val isRefreshable: Boolean = false
) : LineModeItem() {

    override fun areItemsTheSame(newItem: LineModeItem): Boolean {
        return newItem is EmptyView && id == newItem.id
    }

    override fun areContentsTheSame(newItem: LineModeItem): Boolean {
        return newItem is EmptyView && this == newItem
    }
}
