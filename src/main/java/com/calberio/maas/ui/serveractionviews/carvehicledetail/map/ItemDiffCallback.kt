/*
 * Compares CarStationHeader items for a DiffUtil list update by delegating to the header's own
 * comparison methods.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import androidx.recyclerview.widget.DiffUtil
import stationlist.StationListItem.CarStationHeader

internal object ItemDiffCallback : DiffUtil.ItemCallback<CarStationHeader>() {
    override fun a(
        oldItem: CarStationHeader,
        newItem: CarStationHeader
    ): Boolean {
        // Relies on isSameItemAs, not equals.
        return oldItem.isSameItemAs(newItem)
    }

    override fun b(
        oldItem: CarStationHeader,
        newItem: CarStationHeader
    ): Boolean {
        // Relies on hasSameContentAs for the content check.
        return oldItem.hasSameContentAs(newItem)
    }
}
