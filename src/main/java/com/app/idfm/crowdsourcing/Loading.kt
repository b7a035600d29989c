/*
 * Marks a loading placeholder row. It matches only another Loading with the same id, and since id
 * is its only property, both checks agree.
 */
package com.app.idfm.crowdsourcing

import com.app.idfm.crowdsourcing.ui.line.LineItem

data class Loading(override val id: String) : LineItem() {

    override fun isTheSameAs(newItem: LineItem): Boolean {
        return newItem is Loading && id == newItem.id
    }

    override fun hasTheSameContentAs(newItem: LineItem): Boolean {
        return newItem is Loading && this == newItem
    }
}
