/*
 * Pairs a transport mode with its distance and CO2 totals and percentage shares.
 */
package app.emissions

import app.line3.TransportMode

data class ModeEmissionData(
    val mode: TransportMode,
    val distanceInKilometer: Float,
    val distancePercentage: Float,
    val co2InGram: Float,
    val co2Percentage: Float,
)
