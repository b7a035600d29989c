package app.aroundme.items

import app.feed.items.MapItem2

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
}
