/*
 * Defines three card variants of a hub item. Each holds an id, title, icon and color resource and
 * a list of actions, plus its own text, icon URL and partner data. Each variant answers two
 * comparisons. Identity checks for the same subtype and id. Content uses full data-class equality
 * over every constructor property, the actions list included.
 */
package com.calberio.core.feature.rocket

import com.calberio.core.feature.rocket.RocketHubItem.Action
import com.calberio.core.feature.rocket.RocketHubItem.Clickable
import com.calberio.model.core.data.network.AppNetwork

sealed class CardItem(override val id: String) : RocketHubItem(), Clickable {

    abstract override val actions: List<Action>
    abstract val title: String
    abstract val iconRes: Int
    abstract val colorRes: Int

    data class Big(
        override val id: String,
        override val title: String,
        override val iconRes: Int,
        override val colorRes: Int,
        override val actions: List<Action>,
        val iconUrl: String?
    ) : CardItem(id) {
        /**
         * Example: two Big cards with id "a" but different titles count as the same item but not
         * the same content. A Small with id "a" matches neither check, because the subtype test
         * fails first.
         */
        override fun isTheSameAs(newItem: RocketHubItem): Boolean {
            return newItem is Big && id == newItem.id
        }

        override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean {
            return newItem is Big && this == newItem
        }
    }

    data class Small(
        override val id: String,
        override val title: String,
        override val iconRes: Int,
        override val colorRes: Int,
        override val actions: List<Action>,
        val description: String?,
        val matchingPartners: List<AppNetwork.Partner> = listOf(),
        val service: String,
        val iconUrl: String?,
        val partnerId: String?
    ) : CardItem(id) {
        /**
         * Equality covers matchingPartners, service and partnerId too, so a change in any of them
         * marks the content as changed.
         */
        override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean {
            return newItem is Small && newItem == this
        }

        override fun isTheSameAs(newItem: RocketHubItem): Boolean {
            return newItem is Small && newItem.id == id
        }
    }

    /**
     * Has the same fields as Small except partnerId. Both comparisons still reject a Small even
     * when every shared value matches.
     */
    data class Average(
        override val id: String,
        override val title: String,
        override val iconRes: Int,
        override val colorRes: Int,
        override val actions: List<Action>,
        val description: String?,
        val matchingPartners: List<AppNetwork.Partner> = listOf(),
        val service: String,
        val iconUrl: String?
    ) : CardItem(id) {
        override fun isTheSameAs(newItem: RocketHubItem): Boolean {
            return newItem is Average && id == newItem.id
        }

        override fun hasTheSameContentAs(newItem: RocketHubItem): Boolean {
            return newItem is Average && this == newItem
        }
    }
}
