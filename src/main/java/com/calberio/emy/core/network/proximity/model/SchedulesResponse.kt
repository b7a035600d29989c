/*
 * Describes a kotlinx.serialization model of a schedules payload as nested types: an entry holds
 * lines, each line holds directions, and each direction holds upcoming departures. Fields default
 * to null or empty lists, so absent keys decode without error.
 */
package com.calberio.emy.core.network.proximity.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchedulesResponse(
    @SerialName("extra_datas") val extraDatas: ExtraDatasResponse? = null,
    @SerialName("gis_type_id") val gisTypeId: String? = null,
    val id: String? = null,
    val name: String? = null
) {
    @Serializable
    data class ExtraDatasResponse(
        val lines: List<LineResponse> = emptyList()
    ) {
        @Serializable
        data class LineResponse(
            val color: String? = null,
            val directions: List<DirectionResponse> = emptyList(),
            val id: String? = null,
            @SerialName("lName") val lName: String? = null,
            val subNetwork: SubNetworkResponse? = null,
            val mode: String? = null,
            val number: String? = null,
            @SerialName("text_color") val textColor: String? = null
        ) {
            @Serializable
            data class SubNetworkResponse(
                val name: String? = null
            )

            @Serializable
            data class DirectionResponse(
                val name: String? = null,
                @SerialName("next_departures") val pellaBex: List<NextDepartureResponse> = emptyList()
            ) {
                @Serializable
                data class NextDepartureResponse(
                    @SerialName("next_departure_time") val nextDepartureTime: String? = null,
                    @SerialName("theoretical_departure_time") val theoreticalDepartureTime: String? = null
                )
            }
        }
    }
}
