/*
 * Carries one timed passage at a stop point, decoded by Gson from a schedules JSON object. Each
 * field is an independent nullable value with no cross-checks, so callers must handle any subset
 * being missing.
 */
package transit

import com.google.gson.annotations.SerializedName

/**
 * Gson matches the annotated keys exactly and case-sensitively, so the property names only matter
 * in Kotlin code. For example, the key "theoreticalDepartureDateTime" fills
 * theoricalDepartureDateTime, and a key spelled "stopPointLon" would be ignored, leaving
 * stopPointlon null. Because every parameter has a default, the generated no-argument constructor
 * leaves omitted keys null.
 */
data class WsSchedulesTimeResponse(
        @SerializedName("businessDate") val businessDate: String? = null,
        @SerializedName("vehicleJourneyId") val vehicleJourneyId: String? = null,
        @SerializedName("vehicleJourneyName") val vehicleJourneyName: String? = null,
        @SerializedName("destinationId") val destinationId: String? = null,
        @SerializedName("destinationDisplay") val destinationDisplay: String? = null,
        @SerializedName("stopAreaId") val stopAreaId: String? = null,
        @SerializedName("toStopAreaId") val toStopAreaId: String? = null,
        @SerializedName("stopPointId") val stopPointId: String? = null,
        @SerializedName("stopPointName") val stopPointName: String? = null,
        @SerializedName("stopPointLat") val stopPointLat: Double? = null,
        @SerializedName("stopPointlon") val stopPointlon: Double? = null,
        @SerializedName("departureDateTime") val departureDateTime: String? = null,
        @SerializedName("theoreticalDepartureDateTime") val theoricalDepartureDateTime: String? = null,
        @SerializedName("departureWait") val departureWait: Long? = null,
        @SerializedName("precision") val precision: Int? = null,
        @SerializedName("boarding") val boarding: String? = null,
        @SerializedName("alighting") val alighting: String? = null,
        @SerializedName("realTime") val realTime: Int? = null,
        @SerializedName("maj") val maj: String? = null,
        @SerializedName("majIso8601") val majIso8601: String? = null,
        @SerializedName("departureDet") val departureDet: String? = null,
        @SerializedName("info") val info: String? = null,
        @SerializedName("platformLane") val platformLane: String? = null,
        @SerializedName("vehicleFeature") val vehicleFeature: String? = null,
        @SerializedName("expectedQuayName") val expectedQuayName: String? = null
) {
    // Lists properties under their Kotlin names, so log output shows theoricalDepartureDateTime
    // rather than the JSON key, and null fields print as the text null.
    override fun toString(): String {
        return "WsSchedulesTimeResponse(businessDate=$businessDate, vehicleJourneyId=$vehicleJourneyId, vehicleJourneyName=$vehicleJourneyName, destinationId=$destinationId, destinationDisplay=$destinationDisplay, stopAreaId=$stopAreaId, toStopAreaId=$toStopAreaId, stopPointId=$stopPointId, stopPointName=$stopPointName, stopPointLat=$stopPointLat, stopPointlon=$stopPointlon, departureDateTime=$departureDateTime, theoricalDepartureDateTime=$theoricalDepartureDateTime, departureWait=$departureWait, precision=$precision, boarding=$boarding, alighting=$alighting, realTime=$realTime, maj=$maj, majIso8601=$majIso8601, departureDet=$departureDet, info=$info, platformLane=$platformLane, vehicleFeature=$vehicleFeature, expectedQuayName=$expectedQuayName)"
    }
}
