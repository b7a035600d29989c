/*
 * Wraps a LocalItem as a NearbyItem list row for a given address, with no brand operator.
 */
package app.nearby.items

import android.location.Address
import app.feed.items.NearbyItem

fun LocalItem.toListItem(address: Address, isAFavorite: Boolean): NearbyItem {
    return LocalPoiListItem(null, this, address, isAFavorite)
}
