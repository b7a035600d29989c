/*
 * Maps the emission response onto ModeEmissionData, one item per entry and in the same order, with
 * the Int co2 widened to Float.
 */
package app.emissions2

import app.emissions.ModeEmissionData
import app.line3.TransportMode

fun ModeEmissionDataListResponse.toEmissionList(): List<ModeEmissionData> =
    dataByMode!!.map {
        ModeEmissionData(
            mode = TransportMode.fromValue(it.mode)!!,
            distanceInKilometer = it.distance!!,
            distancePercentage =  it.distancePercentage!!,
            co2InGram = it.co2!!.toFloat(),
            co2Percentage =  it.co2Percentage!!
        )
    }
