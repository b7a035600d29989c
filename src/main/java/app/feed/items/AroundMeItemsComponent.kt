/*
 * Holds the items and line shapes shown together on the map.
 */
package app.feed.items

import proximity.clustering.LineShape

data class AroundMeItemsComponent(
    val list:List<MapItem> = emptyList(),
    val shapes : List<LineShape> = emptyList()
)
