package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import java.util.Date

/**
 * One upcoming departure of a vehicle journey from a stop point: when it leaves
 * ([departureDateTime], live or from the timetable as [realTime] tells), where it goes and from
 * which platform.
 */
data class StopPointTimeSchedule(
    val businessDate: Date?,
    val vehicleJourneyId: String?,
    val vehicleJourneyName: String?,
    val destinationId: String,
    val destinationDisplay: String,
    val direction: String?,
    val stopAreaId: String?,
    val toStopAreaId: String?,
    val stopPointId: String?,
    val stopPointName: String?,
    val stopPointLatLng: LatLng?,
    val departureDateTime: Date,
    val departureWait: Long,
    val precision: Int?,
    val hasBoarding: Boolean,
    val hasAlighting: Boolean,
    val realTime: RealTimeStatus,
    val updateTime: Date?,
    val info: String?,
    val platform: String?,
    val vehicleFeature: String?,
)
