package com.calberio.repository.core.api

import app.disruptions.model.DisruptionBoardLightResponse
import app.disruptions.model.DisruptionsBoardAreasResponse
import app.disruptions.model.TimeSortedLinesDisruptionsResponse
import app.helpurl.model.HelpUrlsResponse
import app.journey.model.JourneyOptionResponse
import app.journey.model.LayoutItineraryResponse
import app.lastupdate.LastUpdateResponse
import app.layout.LayoutItemsResponse
import app.network.model.PurchaseHistoryMspResponse
import app.tod.TodPointsResponse
import app.tod.TodZoneResponse
import app.transit.CheckDataRequest
import app.transit.DirectionsResponse
import app.transit.DisruptionsResponse
import app.transit.LinesResponse
import app.transit.NodeModifier
import app.transit.TwitterFeedResponse
import app.transit.VehicleJourneysResponse
import app.transit6.TransitPasses
import app.zones2.ProviderZoneResponse
import ixdanix.NetworkPlanListResponse
import news.feed.NewsFeedResponse
import news.feed.NewsFeedsResponse
import retrofit2.Response
import transit.departures.PellaBexResponse
import transit.vehicle.DalteZaResponse2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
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

    /**
     * The lines of the network for the given pipe-separated [modes]; [scholar] is 1 to include
     * school lines, and a null [search] leaves the text filter out of the URL.
     */
    @GET("networks/{networkId}/lines")
    suspend fun getLines(
        @Path("networkId") networkId: Int,
        @Query("modes") modes: String,
        @Query("scholar") scholar: Int,
        @Query("context") context: String,
        @Query("search") search: String?
    ): Response<LinesResponse>

    /**
     * One line, answered in the same list form as [getLines].
     */
    @GET("networks/{networkId}/lines/{lineId}")
    suspend fun getLine(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Query("useOpenDataSourceForVehicleLocation") useOpenDataSourceForVehicleLocation: Boolean
    ): Response<LinesResponse>

    @GET("networks/{networkId}/lines/{lineId}/directions")
    suspend fun getLineDirectionsStopPointsAsync(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Query("useOpenDataSourceForVehicleLocation") useOpenDataSourceForVehicleLocation: Boolean
    ): Response<DirectionsResponse>

    @GET("networks/{networkId}/lines/{lineId}/vehicleJourneys")
    suspend fun getRealTimeVehicleAsync(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String
    ): Response<VehicleJourneysResponse>

    /**
     * One page of the on-demand points of a line; [type] is the points type's label and a null
     * [pickupPointId] leaves it out of the URL.
     */
    @GET("networks/{networkId}/lines/{lineId}/tod/points")
    suspend fun getTodPoints(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Query("type") type: String,
        @Query("pickupPointId") pickupPointId: String?,
        @Query("page") page: Int
    ): Response<TodPointsResponse>

    @GET("networks/{networkId}/lines/{lineId}/tod")
    suspend fun getLineTodInformation(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String
    ): Response<TodZoneResponse>

    @GET("networks/{networkId}/lines/{lineId}/twitter")
    suspend fun getTwitterFeed(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String
    ): Response<TwitterFeedResponse>

    /**
     * The network maps, grouped by source key.
     */
    @GET("networks/{networkId}/maps")
    suspend fun getNetworkMaps(@Path("networkId") networkId: Int): Response<List<NetworkPlanListResponse>>

    @POST("networks/{networkId}/checkData")
    suspend fun checkData(
        @Path("networkId") networkId: Int,
        @Body checkDataRequest: CheckDataRequest
    ): Response<NodeModifier>

    @GET("networks/{networkId}/transitPasses")
    suspend fun getTransitPasses(@Path("networkId") networkId: Int): Response<TransitPasses>

    /**
     * One page of the user's purchases, [pageSize] items long.
     */
    @GET("networks/{networkId}/purchases")
    suspend fun requestPurchasesHistoryAsync(
        @Path("networkId") networkId: Int,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Response<PurchaseHistoryMspResponse>

    @GET("networks/{networkId}/brands/{brandId}/zones")
    suspend fun getBrandZoneAsync(
        @Path("networkId") networkId: Int,
        @Path("brandId") brandId: String
    ): Response<ProviderZoneResponse>

    /**
     * One page of the news feed; a null page or size leaves it to the server.
     */
    @GET("networks/{networkId}/news")
    suspend fun newsFeedAsync(
        @Path("networkId") networkId: Int,
        @Query("page") pageNumber: Int?,
        @Query("pageSize") pageSize: Int?
    ): Response<NewsFeedsResponse>

    @GET("networks/{networkId}/news/{articleId}")
    suspend fun newsFeedArticleAsync(
        @Path("networkId") networkId: Int,
        @Path("articleId") articleId: String
    ): Response<NewsFeedResponse>

    /**
     * The live positions of the vehicles of the line that [subscriptionCode] names.
     */
    @GET("networks/{networkId}/vehicles/monitoring")
    suspend fun getLineVehiclesMonitoring(
        @Path("networkId") instantNetworkId: Int,
        @Query("subscriptionCode") subscriptionCode: String
    ): Response<DalteZaResponse2>

    /**
     * The next departures of the line from [fromStopAreaId] that reach [toStopAreaId] without a
     * change, in [direction].
     */
    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{fromStopAreaId}/to/{toStopAreaId}/schedules")
    suspend fun getFromToPellaBex(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Path("fromStopAreaId") fromStopAreaId: String,
        @Path("toStopAreaId") toStopAreaId: String,
        @Query("direction") direction: String?
    ): Response<PellaBexResponse>

    /**
     * The next departures of the line from the stop area in [direction].
     */
    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{stopAreaId}/schedules")
    suspend fun getLinePellaBex(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Path("stopAreaId") stopAreaId: String,
        @Query("direction") direction: String?
    ): Response<PellaBexResponse>

    /**
     * The next departures of every line from the stop area in [direction].
     */
    @GET("networks/{networkId}/stopAreas/{stopAreaId}/schedules")
    suspend fun getStopAreaPellaBex(
        @Path("networkId") networkId: Int,
        @Path("stopAreaId") stopAreaId: String,
        @Query("direction") direction: String?
    ): Response<PellaBexResponse>

    /**
     * The next departures of every line from the stop point.
     */
    @GET("networks/{networkId}/stopPoints/{stopPointId}/schedules")
    suspend fun getStopPointPellaBex(
        @Path("networkId") networkId: Int,
        @Path("stopPointId") stopPointId: String
    ): Response<PellaBexResponse>

    /**
     * The next departures of the line from the stop point in [direction].
     */
    @GET("networks/{networkId}/lines/{lineId}/stopPoints/{stopPointId}/schedules")
    suspend fun getStopPointPellaBexWithDirection(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Path("stopPointId") stopPointId: String,
        @Query("direction") direction: String?
    ): Response<PellaBexResponse>
}
