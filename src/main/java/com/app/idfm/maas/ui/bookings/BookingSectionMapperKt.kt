package com.app.idfm.maas.ui.bookings

import androidx.annotation.StringRes
import resources.R

/**
 * Exhaustive over BookingsType; a new key needs its own section title.
 */
@StringRes
internal fun BookingsType.toStringRes(): Int = when (this) {
    BookingsType.CURRENT -> R.string.current_section
    BookingsType.PAST -> R.string.past_section
}
