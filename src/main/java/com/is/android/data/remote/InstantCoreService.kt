package com.`is`.android.data.remote

import app.disruptions.BoardLinesDisruptions
import app.disruptions.Disruptions
import app.disruptions.LineDirection
import app.disruptions.LineList
import app.disruptions.NetworkDisruptions
import app.disruptions.StopAreas
import com.calberio.emy.core.network.obvobex.model.ObvoBexResponse
import com.`is`.android.domain.disruptions.BoardLineDisruption
import com.`is`.android.domain.disruptions.NotificationDetailsResponse
import lines.LineDisruptions
import network.DestinationsResponse
import network.DirectionsResponse
import network.SortedLinesDisruptionsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The core API as the coroutine callers use it (served from the InstantCore v3 base URL, see
 * InstantModule). Every call returns the raw Response, so callers check the HTTP status and a
 * possibly null body themselves.
 */
interface InstantCoreService {

    /**
     * The lines of the network; [withSchool] is 1 to include school lines, 0 otherwise.
     */
    @GET("networks/{networkId}/lines")
    suspend fun getLines(
        @Path("networkId") networkId: Int,
        @Query("lineid") lineId: String?,
        @Query("scholar") withSchool: Int,
        @Query("context") contextType: String?,
    ): Response<LineList>

    /**
     * The disruptions of one line, sorted by the server.
     */
    @GET("networks/{networkId}/lines/{lineId}/disruptions")
    suspend fun getLineSortedLinesDisruptions(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
    ): Response<LineDisruptions>

    /**
     * The stop areas for a context near a position; a null [lat] or [lon] leaves it out of the URL.
     */
    @GET("networks/{networkId}/stopAreas")
    suspend fun getStopAreas(
        @Path("networkId") networkId: Int,
        @Query("context") context: String,
        @Query("scholar") scholar: Int,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
    ): Response<StopAreas>

    /**
     * The same search narrowed by a text and limited to [limit] results.
     */
    @GET("networks/{networkId}/stopAreas")
    suspend fun getStopAreas(
        @Path("networkId") networkId: Int,
        @Query("context") context: String,
        @Query("scholar") scholar: Int,
        @Query("limit") limit: Int,
        @Query("search") search: String,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
    ): Response<StopAreas>

    /**
     * The destinations of a line from a stop area, one for each way that leaves it.
     */
    @GET("GetDestinations")
    suspend fun destinationsByStopAndLineId(
        @Query("lineid") lineId: String,
        @Query("stopareaid") stopAreaId: String,
    ): Response<DestinationsResponse>

    /**
     * The directions of a line through a stop area, each with its stop points.
     */
    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{stopArea}/directions")
    suspend fun getDirections(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Path("stopArea") stopAreaId: String,
    ): Response<DirectionsResponse>

    /**
     * The directions of a line; [onlyStopPoints] asks for their stop points too.
     */
    @GET("networks/{networkId}/lines/{lineId}/directions")
    suspend fun getLineSortedStopPointsDirections(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Query("stopPoints") onlyStopPoints: Boolean,
    ): Response<DirectionsResponse>

    /**
     * The disruptions of every disrupted line of the network, grouped by line.
     */
    @GET("networks/{networkId}/lines/disruptions")
    suspend fun getSortedLinesDisruptions(@Path("networkId") networkId: Int): Response<SortedLinesDisruptionsResponse>

    /**
     * The disruptions of the lines that [lineIds] names, one pipe-separated value, e.g. "A|B".
     */
    @GET("networks/{networkId}/disruptions/lines")
    suspend fun getSpecificDisruptions(
        @Path("networkId") networkId: Int,
        @Query("lineIds") lineIds: String,
    ): Response<Disruptions>

    /**
     * The details of a monitoring notification, by its impact code.
     */
    @GET("networks/{networkId}/monitoring/notificationDetails")
    suspend fun monitoringDetail(
        @Path("networkId") networkId: Int,
        @Query("impactExtCode") impactExtCode: String,
    ): Response<NotificationDetailsResponse>

    /**
     * One disruption.
     */
    @GET("networks/{networkId}/disruptions/{disruptionId}")
    suspend fun getDisruption(
        @Path("networkId") networkId: Int,
        @Path("disruptionId") disruptionId: String,
    ): Response<BoardLineDisruption>

    /**
     * The traffic board of the lines; [disruptionsOnly] is 1 to keep only the disrupted lines,
     * [scholar] 1 to include school lines.
     */
    @GET("networks/{networkId}/disruptions/board/lines")
    suspend fun getDisruptionsBoardsLines(
        @Path("networkId") networkId: Int,
        @Query("disruptionsOnly") disruptionsOnly: Int,
        @Query("scholar") scholar: Int,
    ): Response<BoardLinesDisruptions>

    /**
     * The traffic board of the subnetworks.
     */
    @GET("networks/{networkId}/disruptions/board/subNetworks")
    suspend fun getDisruptionsBoardsSubnetworks(@Path("networkId") networkId: Int): Response<NetworkDisruptions>

    /**
     * The launch news of the network, shown over the app at start.
     */
    @GET("networks/{networkId}/obvoBex")
    suspend fun getObvoBexAsync(@Path("networkId") networkId: Int): Response<ObvoBexResponse>

    /**
     * The next departures of every line from the stop area, in [direction] or both.
     */
    @GET("networks/{networkId}/stopAreas/{stopAreaId}/schedules")
    suspend fun getSchedules(
        @Path("networkId") networkId: Int,
        @Path("stopAreaId") stopAreaId: String?,
        @Query("direction") direction: String?,
        @Query("walkFrom") walkFrom: String?,
        @Query("walkTo") walkTo: String?,
    ): Response<LineDirection>

    /**
     * The next departures of the line from the stop area that reach [toStopAreaId] without a change.
     */
    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{stopAreaId}/to/{toStopAreaId}/schedules")
    suspend fun getSchedulesDirect(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String?,
        @Path("stopAreaId") stopAreaId: String?,
        @Path("toStopAreaId") toStopAreaId: String?,
        @Query("direction") direction: String?,
    ): Response<LineDirection>

    /**
     * The next departures of the line from the stop area, in [direction] or both.
     */
    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{stopAreaId}/schedules")
    suspend fun getSchedulesWithLine(
        @Path("networkId") networkId: Int,
        @Path("stopAreaId") stopAreaId: String?,
        @Path("lineId") lineId: String?,
        @Query("direction") direction: String?,
    ): Response<LineDirection>

    /**
     * The next departures of the line from the stop area towards one destination sign.
     */
    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{stopAreaId}/schedules")
    suspend fun getSchedulesWithDisplayName(
        @Path("networkId") networkId: Int,
        @Path("stopAreaId") stopAreaId: String?,
        @Path("lineId") lineId: String?,
        @Query("displayName") displayName: String?,
    ): Response<LineDirection>

    /**
     * The next departures of the line from the stop point, in [direction] or both.
     */
    @GET("networks/{networkId}/lines/{lineId}/stopPoints/{stopPointId}/schedules")
    suspend fun getSchedulesStopPointDirection(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String?,
        @Path("stopPointId") stopPointId: String?,
        @Query("direction") direction: String?,
        @Query("walkFrom") walkFrom: String?,
        @Query("walkTo") walkTo: String?,
    ): Response<LineDirection>
}
