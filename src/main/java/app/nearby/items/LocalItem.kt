/*
 * Holds a map location with an id that defaults to a random UUID string.
 */
package app.nearby.items

import app.feed.items.MapItem
import maps.LatLng2
import java.util.UUID

data class LocalItem(
    override val id: String = UUID.randomUUID().toString(),
    val latLng: LatLng2
) : MapItem()
