package transit

import n00.c_2

/**
 * Every property is nullable and defaults to null, so an instance can be built with no arguments
 * and any field may be absent. The property theoricalDepartureDateTime carries the annotation
 * string theoreticalDepartureDateTime, so the two spellings differ, and renaming the property
 * leaves the annotation string unchanged.
 */
data class WsSchedulesTimeResponse(
        @c_2("businessDate") val businessDate: String? = null,
        @c_2("vehicleJourneyId") val vehicleJourneyId: String? = null,
        @c_2("vehicleJourneyName") val vehicleJourneyName: String? = null,
        @c_2("destinationId") val destinationId: String? = null,
        @c_2("destinationDisplay") val destinationDisplay: String? = null,
        @c_2("stopAreaId") val stopAreaId: String? = null,
        @c_2("toStopAreaId") val toStopAreaId: String? = null,
        @c_2("stopPointId") val stopPointId: String? = null,
        @c_2("stopPointName") val stopPointName: String? = null,
        @c_2("stopPointLat") val stopPointLat: Double? = null,
        @c_2("stopPointlon") val stopPointlon: Double? = null,
        @c_2("departureDateTime") val departureDateTime: String? = null,
        @c_2("theoreticalDepartureDateTime") val theoricalDepartureDateTime: String? = null,
        @c_2("departureWait") val departureWait: Long? = null,
        @c_2("precision") val precision: Int? = null,
        @c_2("boarding") val boarding: String? = null,
        @c_2("alighting") val alighting: String? = null,
        @c_2("realTime") val realTime: Int? = null,
        @c_2("maj") val maj: String? = null,
        @c_2("majIso8601") val majIso8601: String? = null,
        @c_2("departureDet") val departureDet: String? = null,
        @c_2("info") val info: String? = null,
        @c_2("platformLane") val platformLane: String? = null,
        @c_2("vehicleFeature") val vehicleFeature: String? = null,
        @c_2("expectedQuayName") val expectedQuayName: String? = null
) {
    // This replaces the data class default, so a property added to the constructor appears in this
    // output only if it is also added to this string by hand.
    override fun toString(): String {
        return "WsSchedulesTimeResponse(businessDate=$businessDate, vehicleJourneyId=$vehicleJourneyId, vehicleJourneyName=$vehicleJourneyName, destinationId=$destinationId, destinationDisplay=$destinationDisplay, stopAreaId=$stopAreaId, toStopAreaId=$toStopAreaId, stopPointId=$stopPointId, stopPointName=$stopPointName, stopPointLat=$stopPointLat, stopPointlon=$stopPointlon, departureDateTime=$departureDateTime, theoricalDepartureDateTime=$theoricalDepartureDateTime, departureWait=$departureWait, precision=$precision, boarding=$boarding, alighting=$alighting, realTime=$realTime, maj=$maj, majIso8601=$majIso8601, departureDet=$departureDet, info=$info, platformLane=$platformLane, vehicleFeature=$vehicleFeature, expectedQuayName=$expectedQuayName)"
    }
}
