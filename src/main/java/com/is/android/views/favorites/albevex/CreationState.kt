/*
 * States of the place lookup: waiting, failed, outside the network's area, or resolved to an
 * address or point of interest.
 */
package com.`is`.android.views.favorites.albevex

import android.location.Address
import transit.schedule.Place

internal sealed interface CreationState {
    data object Loading : CreationState

    data object Error : CreationState

    data object NotInBounds : CreationState

    data class Data(
        val address: Address? = null,
        val poi: Place? = null
    ) : CreationState
}
