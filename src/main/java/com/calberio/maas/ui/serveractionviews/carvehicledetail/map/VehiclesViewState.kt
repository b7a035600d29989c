package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import vehicles.VehicleItem
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.ImmutableList

/**
 * Both flags start false; items may be null but defaults to persistentListOf().
 */
data class VehiclesViewState(
    val loading: Boolean = false,
    val empty: Boolean = false,
    val items: ImmutableList<VehicleItem>? = persistentListOf(),
)
