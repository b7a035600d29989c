/*
 * Describes one operator entry in a rocket hub list, holding its title, icon URL, optional
 * description and brand id, and its actions. Two entries count as the same item when their id
 * matches.
 */
package com.app.idfm.maas.ui

import com.calberio.core.feature.rocket.RocketHubItem
import com.calberio.core.feature.rocket.RocketHubItem.Action
import com.calberio.core.feature.rocket.RocketHubItem.Clickable

data class OperatorItem(
    override val id: String,
    val title: String,
    override val actions: List<Action>,
    val iconUrl: String,
    val description: String?,
    val brandId: String?
) : RocketHubItem(), Clickable {

    override fun isTheSameAs(newItem: RocketHubItem): Boolean =
        newItem is OperatorItem && id == newItem.id

    /**
     * The generated equals compares all six properties, so a change to actions, iconUrl or any
     * other field counts as a content change.
     */
    override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean =
        newItem is OperatorItem
                && this == newItem
}
