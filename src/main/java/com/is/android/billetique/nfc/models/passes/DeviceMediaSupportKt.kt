/*
 * Maps each media support kind to a string resource ID and a drawable resource ID; both when
 * expressions are exhaustive, so a new constant needs a branch in each.
 */
@file:JvmName("DeviceMediaSupportKt")

package com.`is`.android.billetique.nfc.models.passes

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.`is`.android.billetique.nfc.R

/**
 * Lint uses these annotations to check that callers treat the results as resource IDs.
 */
@StringRes
fun DeviceMediaSupport.getName() = when (this) {
    DeviceMediaSupport.SIM -> R.string.passes_sim_card
    DeviceMediaSupport.SECURED_ELEMENT -> R.string.passes_secured_element
    DeviceMediaSupport.MY_TICKETING_ALTETRO_APP -> R.string.passes_my_ticketing_altetro_app
}

@DrawableRes
fun DeviceMediaSupport.getIcon() = when (this) {
    DeviceMediaSupport.SIM -> R.drawable.ic_sim_support
    DeviceMediaSupport.SECURED_ELEMENT -> R.drawable.ic_secured_element
    DeviceMediaSupport.MY_TICKETING_ALTETRO_APP -> R.drawable.ic_ticketing_altetro_app
}
