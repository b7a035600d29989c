/*
 * A hub item outside the card variants, compared by id for identity and by data-class equality
 * over all five properties for content.
 */
package com.calberio.core.feature.rocket

import com.calberio.core.feature.rocket.RocketHubItem.Action
import com.calberio.core.feature.rocket.RocketHubItem.Clickable

data class DefaultItem(
    override val id: String,
    val title: String,
    val iconRes: Int,
    val colorRes: Int,
    override val actions: List<Action>
) : RocketHubItem(), Clickable {

    override fun isTheSameAs(newItem: RocketHubItem): Boolean {
        return newItem is DefaultItem && id == newItem.id
    }

    override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean {
        return newItem is DefaultItem && this == newItem
    }
}
