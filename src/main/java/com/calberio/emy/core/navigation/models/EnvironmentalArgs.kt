/*
 * Serializable navigation argument carrying a required CO2 figure and optional NOx and PM10
 * figures, all in one nested shape.
 */
package com.calberio.emy.core.navigation.models

import kotlinx.serialization.Serializable

@Serializable
data class EnvironmentalArgs(
    val co2: EnvironmentalDataArgs,
    val nox: EnvironmentalDataArgs? = null,
    val pm10: EnvironmentalDataArgs? = null
) {

    /**
     * carValue may be null, but value and deltaPercentage have no default and must be supplied.
     */
    @Serializable
    data class EnvironmentalDataArgs(
        val value: Double,
        val carValue: Int?,
        val deltaPercentage: Int
    )
}
