/*
 * Wraps the captured fragment's onSearchItemClick as a no-argument function; invoke delegates to
 * invokeSearchItemClick, which makes the call.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

/** Function reference to the fragment's `onSearchItemClick()`. */
class SearchItemClickReference(
    private val receiver: CarSharingStationsMapFragment,
) : () -> Unit {
    override fun invoke() {
        invokeSearchItemClick()
    }

    fun invokeSearchItemClick() {
        receiver.onSearchItemClick()
    }
}
