/*
 * Empty-state list item with an optional icon and refresh flag. The diff checks treat items with
 * the same id as the same item, and full data equality as the same content.
 */
package com.app.idfm.crowdsourcing

import androidx.annotation.DrawableRes
import com.app.idfm.crowdsourcing.ui.line.LineItem

data class EmptyView(
    override val id: String,
    @DrawableRes val iconRes: Int? = null,
    val title: String,
    val isRefreshable: Boolean = false,
) :
    LineItem() {

    override fun isTheSameAs(newItem: LineItem): Boolean {
        return newItem is EmptyView && this.id == newItem.id
    }

    override fun hasTheSameContentAs(newItem: LineItem): Boolean {
        return newItem is EmptyView && this == newItem
    }
}
