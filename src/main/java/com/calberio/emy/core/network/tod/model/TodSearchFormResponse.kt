/*
 * Kotlinx-serialization model of a search form response, in which every field defaults to null, so
 * keys missing from the payload decode without error.
 */
package com.calberio.emy.core.network.tod.model

import kotlinx.serialization.Serializable

@Serializable
data class TodSearchFormResponse(
    val maxDateTimes: Int? = null,
    val maxPassengers: Int? = null,
    val timeShiftInMinutes: Int? = null,
    val options: OptionsResponse? = null,
) {
    /**
     * The nested options object follows the same null-default rule, so it may be absent or only
     * partly filled.
     */
    @Serializable
    data class OptionsResponse(
        val maxBabySeats: Int? = null,
        val maxBoosterSeats: Int? = null,
        val maxWheelchairs: Int? = null,
        val maxWideWheelchairs: Int? = null,
    )
}
