package com.app.idfm.maas.ui.bookings

import androidx.annotation.StringRes
import resources.R

/**
 * Exhaustive over FeatureKey; a new key needs its own section title.
 */
@StringRes
internal fun FeatureKey.toStringRes(): Int = when (this) {
    FeatureKey.CURRENT -> R.string.current_section
    FeatureKey.PAST -> R.string.past_section
}
