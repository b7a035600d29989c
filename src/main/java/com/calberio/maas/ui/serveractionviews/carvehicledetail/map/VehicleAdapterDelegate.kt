package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import android.view.View
import carstation.CarStation
import app.ui.binding3.TwoTextBinding
import n10.c_2
import n10.e_2
import o10.b_2

fun createVehicleAdapterDelegate(
    onItemClicked: (item: CarStation.CarStationHeader) -> Unit,
): e_2<CarStation.CarStationHeader> = e_2(
    ItemDiffCallback,
    createVehicleItemDelegate(onItemClicked),
)

/**
 * Takes only CarStationHeader items. The binding is inflated without attaching to root, which
 * leaves attaching to the list.
 */
fun createVehicleItemDelegate(
    onItemClicked: (item: CarStation.CarStationHeader) -> Unit,
): c_2<List<CarStation.CarStationHeader>> =
    b_2<CarStation.CarStationHeader, CarStation.CarStationHeader, TwoTextBinding>(
        { inflater, root -> TwoTextBinding.inflate(inflater, root, false) },
        { item, _, _ -> item is CarStation.CarStationHeader },
        {
            Q().container.setOnClickListener { onItemClicked(T()) }

            P {
                Q().secondText.text = T().title
                Q().description.text = T().description
                // GONE, not INVISIBLE, so a missing description leaves no empty gap.
                Q().description.visibility = if (T().description != null) View.VISIBLE else View.GONE
            }
        },
        ContextLayoutInflater,
    )
