package app.aroundme.items

import app.feed.items.MapItem
import app.feed.items.MapItem2
import app.feed.items.NearbyItem

sealed class AroundMeItem : MapItem2() {

    data class Info(
        override val id: String = "around_me_item_info"
    ) : AroundMeItem() {

        // Same item when both are info items with the same id
        override fun areItemsTheSame(newItem: MapItem2): Boolean =
            newItem is Info && id == newItem.id

        /**
         * Info holds only id, so equal ids also mean equal content.
         */
        override fun areContentsTheSame(newItem: MapItem2): Boolean =
            newItem is Info && this == newItem
    }

    /** Orders the around-me list by distance, nearest first; rows with no distance (such as the info row) come before. */
    class AroundMeItemInfo : Comparator<MapItem> {
        override fun compare(first: MapItem, second: MapItem): Int =
            compareValues((first as? NearbyItem)?.distance, (second as? NearbyItem)?.distance)
    }
}
