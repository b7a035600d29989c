/*
 * Screen state for demand details: loading, failed, or showing the loaded demand.
 */
package com.`is`.android.billetique.nfc.sav.ui.demands

import com.`is`.android.billetique.nfc.models.demands.DemandDetailItem

data class DetailDemandState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val demand: DemandDetailItem? = null
)
