/*
 * Models a decoded stop-point departures payload: the line, the stop point, a realtime flag and a
 * departure list whose times stay unparsed strings.
 */
package com.calberio.emy.core.network.schedules.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class StopPointDeparturesResponse(
    val line: LineResponse.Line? = null,
    val stopPoint: StopPointResponse? = null,
    val departures: List<DeparturesResponse>? = null,
    @SerialName("containsRealTime")
    val hasRealtime: Boolean? = null,
) {

    /**
     * Each field defaults to null, so a key missing from the JSON decodes as null instead of
     * failing.
     */
    @Serializable
    data class DeparturesResponse(
        val theoreticalDateTime: String? = null,
        val realDateTime: String? = null,
        val departureStatus: String? = null,
        @SerialName("realTimeFormat")
        val realtimeFormat: String? = null,
    )
}
