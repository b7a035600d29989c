package com.calberio.repository.journey.api

import app.journey.model.JourneySchedule
import app.journey8.FlextimeRequest
import app.journey8.JourneyRequest
import app.journey8.JourneyResponse
import app.journey8.KpiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import com.calberio.webservice.route.data.FlextimeResponse

/**
 * The journey API of the core back end (base URL V3): trip search, a journey's shape, the next
 * departures of a journey's vehicle, the journey history KPIs and the flextime of a trip.
 */
interface JourneyService {

    /** Journeys computed for [request] in [mode] (TRANSPORT, WALK, BIKE, CAR ...). */
    @POST("networks/{networkId}/journeys/{mode}")
    suspend fun getNewJourneysAsync(
        @Path("mode") mode: String,
        @Path("networkId") networkId: Int,
        @Body request: JourneyRequest,
    ): Response<JourneyResponse>

    @GET("networks/{networkId}/journeys/{journeyId}/shape")
    suspend fun getJourneyShape(
        @Path("networkId") networkId: Int,
        @Path("journeyId") journeyId: String,
    ): Response<List<JourneyResponse.Group2.Results.Journey.Leg>>

    @GET("networks/{networkId}/journeys/schedules")
    suspend fun getJourneySchedules(
        @Path("networkId") networkId: Int,
        @Query("stopAreaId") stopAreaId: String?,
        @Query("stopPointId") stopPointId: String?,
        @Query("toStopAreaId") toStopAreaId: String?,
        @Query("toStopPointId") toStopPointId: String?,
        @Query("direction") direction: String?,
        @Query("lineId") lineId: String?,
        @Query("vehicleJourneyId") vehicleJourneyId: String?,
        @Query("destinationDisplay") destinationDisplay: String?,
        @Query("startDateTime") startDateTime: String?,
        @Query("destinationId") destinationId: String?,
        @Query("vehicleNumber") vehicleNumber: String?,
        @Query("context") context: String?,
    ): Response<JourneySchedule>

    @GET("networks/{networkId}/journeys/kpis")
    suspend fun getJourneysHistoryKpi(
        @Path("networkId") networkId: Int,
        @Query("from") from: Long,
        @Query("to") to: Long,
    ): Response<List<KpiResponse>>

    /** The flextime of a trip between the two coordinates of [request], for a departure now. */
    @POST("networks/{networkId}/journeys/flextime")
    suspend fun getFlextimeJourney(
        @Path("networkId") networkId: Int,
        @Body request: FlextimeRequest,
    ): Response<FlextimeResponse>
}
