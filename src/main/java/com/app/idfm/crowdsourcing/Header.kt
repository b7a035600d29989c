/*
 * Section header list item. The diff checks match headers by id and treat them as unchanged only
 * when both id and title are equal.
 */
package com.app.idfm.crowdsourcing

import com.app.idfm.crowdsourcing.ui.line.LineItem

data class Header(
    override val id: String,
    val title: String,
) : LineItem() {

    override fun isTheSameAs(newItem: LineItem): Boolean {
        return newItem is Header && this.id == newItem.id
    }

    override fun hasTheSameContentAs(newItem: LineItem): Boolean {
        return newItem is Header && this == newItem
    }
}
