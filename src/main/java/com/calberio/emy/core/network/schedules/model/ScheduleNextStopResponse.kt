/*
 * Holds one decoded next-stop schedule entry; every field defaults to null, so a missing key does
 * not fail decoding.
 */
package com.calberio.emy.core.network.schedules.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding reads the key realTimeFormat into the realtimeFormat property, which differs only in
 * letter case.
 */
@Serializable
data class ScheduleNextStopResponse(
    val time: String? = null,
    val nextDeparture: Boolean? = null,
    val realTime: String? = null,
    val realTimeDelta: Int? = null,
    val vehicleInformation: VehicleInformationResponse? = null,
    val departureStatus: String? = null,
    @SerialName("realTimeFormat")
    val realtimeFormat: String? = null,
)
