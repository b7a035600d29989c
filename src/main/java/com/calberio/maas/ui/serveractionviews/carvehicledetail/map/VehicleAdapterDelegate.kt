/*
 * Builds a RecyclerView adapter for car station headers. Each row is a two-text view binding
 * showing the title and an optional description, and a tap on the row passes that header to the
 * caller's callback. The async list differ compares items with ItemDiffCallback.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import android.view.View
import carstation.CarStation
import app.ui.binding3.TwoTextBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * Only one delegate is registered, so every row in the list uses the two-text layout.
 */
fun createVehicleAdapterDelegate(
    onItemClicked: (item: CarStation.CarStationHeader) -> Unit,
): AsyncListDifferDelegationAdapter<CarStation.CarStationHeader> = AsyncListDifferDelegationAdapter(
    ItemDiffCallback,
    createVehicleItemDelegate(onItemClicked),
)

fun createVehicleItemDelegate(
    onItemClicked: (item: CarStation.CarStationHeader) -> Unit,
): AdapterDelegate<List<CarStation.CarStationHeader>> =
    adapterDelegateViewBinding<CarStation.CarStationHeader, CarStation.CarStationHeader, TwoTextBinding>(
        { inflater, root -> TwoTextBinding.inflate(inflater, root, false) },
        { item, _, _ -> item is CarStation.CarStationHeader },
        {
            // The listener is set once for each view holder, not on every bind. It reads the
            // currently bound item when tapped, so a recycled row reports its new header.
            binding.container.setOnClickListener { onItemClicked(item) }

            bind {
                binding.secondText.text = item.title
                binding.description.text = item.description
                // A null description removes the line from the layout, so the row shrinks to just
                // the title.
                binding.description.visibility = if (item.description != null) View.VISIBLE else View.GONE
            }
        },
        ContextLayoutInflater,
    )
