package com.calberio.repository.core.api

import app.disruptions.model.DisruptionBoardLightResponse
import app.disruptions.model.DisruptionsBoardAreasResponse
import app.disruptions.model.TimeSortedLinesDisruptionsResponse
import app.helpurl.model.HelpUrlsResponse
import app.journey.model.JourneyOptionResponse
import app.journey.model.LayoutItineraryResponse
import app.lastupdate.LastUpdateResponse
import app.layout.LayoutItemsResponse
import app.transit.DisruptionsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Version 3 of the core API (base URL from the core module's V3 setting). Every call returns the
 * raw Response, so callers check the HTTP status and a possibly null body themselves.
 */
interface InstantCoreServiceV3 {

    /**
     * When the network's data last changed.
     */
    @GET("networks/{networkId}/lastUpdate")
    suspend fun fetchLastUpdate(@Path("networkId") networkId: Int): Response<LastUpdateResponse>

    /**
     * The layout items of the network; [lastUpdate] is the layout id the app holds, and the server
     * answers 304 when it is still current.
     */
    @GET("networks/{networkId}/layouts")
    suspend fun getAllLayoutItemsAsync(
        @Path("networkId") networkId: Int,
        @Query("lastUpdate") lastUpdate: String
    ): Response<LayoutItemsResponse>

    @GET("networks/{networkId}/layouts/itinerary")
    suspend fun getItineraryLayout(@Path("networkId") networkId: Int): Response<LayoutItineraryResponse>

    @GET("networks/{networkId}/journeys/options")
    suspend fun getJourneyOptions(@Path("networkId") networkId: Int): Response<List<JourneyOptionResponse>>

    @GET("networks/{networkId}/helpUrls")
    suspend fun requestHelpUrlsAsync(@Path("networkId") networkId: Int): Response<HelpUrlsResponse>

    @GET("networks/{networkId}/disruptions/board/areas")
    suspend fun requestBoardAreasDisruptions(@Path("networkId") networkId: Int): Response<DisruptionsBoardAreasResponse>

    @GET("networks/{networkId}/disruptions/board")
    suspend fun getDisruptionsBoard(@Path("networkId") networkId: Int): Response<DisruptionBoardLightResponse>

    @GET("networks/{networkId}/disruptions")
    suspend fun getNetworkDisruptions(@Path("networkId") networkId: Int): Response<DisruptionsResponse>

    /**
     * [lineIds] is one pipe-separated value, e.g. "A|B".
     */
    @GET("networks/{networkId}/disruptions/lines")
    suspend fun getSpecificDisruptions(
        @Path("networkId") networkId: Int,
        @Query("lineIds") lineIds: String
    ): Response<TimeSortedLinesDisruptionsResponse>
}
