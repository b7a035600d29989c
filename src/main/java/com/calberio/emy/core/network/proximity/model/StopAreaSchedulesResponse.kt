/*
 * Declares kotlinx.serialization data classes for a stop area's schedule payload, nested as stop
 * area metadata plus lines, each line's directions and each direction's next stops. Only
 * hasRealtime and stopArea lack defaults, so those two keys must be present, while any other
 * missing key decodes to null or an empty list.
 */
package com.calberio.emy.core.network.proximity.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Schedules of a stop area, grouped by lines > directions > next stops.
 *
 * @param hasRealtime Whether the response contains real-time data
 * @param stopArea Metadata about the grouped stop area
 * @param lines List of transit lines with their directions and upcoming stops
 */
@Serializable
data class StopAreaSchedulesResponse(
  @SerialName("containsRealTime")
  val hasRealtime: Boolean,
  val stopArea: StopAreaResponse,
  val lines: List<LineResponse> = emptyList(),
) {
  /**
   * Each field is optional. Nothing in the code links stopPointIds to the ids inside stopPoints.
   */
  @Serializable
  data class StopAreaResponse(
    val id: String? = null,
    val stopPointIds: List<String> = emptyList(),
    val stopPoints: List<StopPointMarkerResponse> = emptyList(),
    val name: String? = null,
    val bounds: BoundsResponse? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val address: String? = null,
  ) {
    /**
     * The four corners are independent nullable values, and nothing checks that a minimum is below
     * its maximum.
     */
    @Serializable
    data class BoundsResponse(
      val minLatitude: Double? = null,
      val minLongitude: Double? = null,
      val maxLatitude: Double? = null,
      val maxLongitude: Double? = null,
    )

    /**
     * The JSON keys latitude and longitude are read into lat and lon, and modes becomes an empty
     * list when absent.
     */
    @Serializable
    data class StopPointMarkerResponse(
      val id: String? = null,
      val name: String? = null,
      @SerialName("latitude")
      val lat: Double? = null,
      @SerialName("longitude")
      val lon: Double? = null,
      val modes: List<String> = emptyList(),
    )
  }

  /**
   * The JSON keys shortName and longName fill sName and lName, while color and textColor stay
   * unparsed strings.
   */
  @Serializable
  data class LineResponse(
    val id: String? = null,
    val mode: String? = null,
    val color: String? = null,
    val textColor: String? = null,
    @SerialName("shortName")
    val sName: String? = null,
    @SerialName("longName")
    val lName: String? = null,
    val subNetwork: SubNetworkResponse? = null,
    val directions: List<DirectionResponse> = emptyList(),
  ) {
    /**
     * Only the name key is read here.
     */
    @Serializable
    data class SubNetworkResponse(
      val name: String? = null,
    )

    /**
     * The code gives distance no unit, and nextStops is empty when the key is absent.
     */
    @Serializable
    data class DirectionResponse(
      val direction: String? = null,
      val terminus: String? = null,
      val stopPointId: String? = null,
      val nextStops: List<NextStopResponse> = emptyList(),
      val distance: Int? = null,
    ) {
      /**
       * Times stay unparsed strings, and the property realtimeFormat reads the JSON key
       * realTimeFormat, whose casing differs.
       */
      @Serializable
      data class NextStopResponse(
        val theoreticTime: String? = null,
        val realTime: String? = null,
        val realTimeDelta: Int? = null,
        val departureStatus: String? = null,
        @SerialName("realTimeFormat")
        val realtimeFormat: String? = null,
      )
    }
  }
}
