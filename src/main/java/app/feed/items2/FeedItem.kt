/*
 * Models feed entries in three sizes, each a data class whose id overrides the sealed parent's.
 * Two items match only when both the variant and the id agree, so an entry that changes size
 * counts as a different item. Contents match only when every constructor property is equal.
 */
package app.feed.items2

import com.calberio.model.core.data.network.AppNetwork

sealed class FeedItem(override val id: String) : HubItem(), HubItem.HubSectionProvider {

    /**
     * Holds a description, partners, a service and an optional partner id, and partnerId also
     * takes part in content equality.
     */
    data class Small(
        override val id: String,
        val title: String,
        val iconRes: Int,
        val colorRes: Int,
        override val actions: List<HubItem.HubAction?>,
        val description: String?,
        val matchingPartners: List<AppNetwork.Partner>,
        val service: String,
        val iconUrl: String?,
        val partnerId: String?,
    ) : FeedItem(id) {

        override fun areItemsTheSame(newItem: HubItem): Boolean {
            return newItem is Small && newItem.id == id
        }

        override fun areContentsTheSame(newItem: HubItem): Boolean {
            return newItem is Small && newItem == this
        }
    }

    /**
     * Same shape as Small but without partnerId.
     */
    data class Average(
        override val id: String,
        val title: String,
        val iconRes: Int,
        val colorRes: Int,
        override val actions: List<HubItem.HubAction?>,
        val description: String?,
        val matchingPartners: List<AppNetwork.Partner>,
        val service: String,
        val iconUrl: String?,
    ) : FeedItem(id) {

        override fun areItemsTheSame(newItem: HubItem): Boolean {
            return newItem is Average && id == newItem.id
        }

        override fun areContentsTheSame(newItem: HubItem): Boolean {
            return newItem is Average && this == newItem
        }
    }

    /**
     * Has no description, partners or service, so only title, icon, colour, actions and iconUrl
     * can change its contents.
     */
    data class Big(
        override val id: String,
        val title: String,
        val iconRes: Int,
        val colorRes: Int,
        override val actions: List<HubItem.HubAction?>,
        val iconUrl: String?,
    ) : FeedItem(id) {

        override fun areItemsTheSame(newItem: HubItem): Boolean {
            return newItem is Big && id == newItem.id
        }

        override fun areContentsTheSame(newItem: HubItem): Boolean {
            return newItem is Big && this == newItem
        }
    }
}
