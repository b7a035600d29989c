/*
 * Declares Retrofit GET endpoints for looking up places and transit data within a network: sharing
 * and rental stations, parks, points of sale and interest, entrances, free-floating vehicles, stop
 * points and areas, lines and schedules. Most lookups take a place id as a path segment plus an
 * optional user position, sent either as separate lat and lon numbers or as one latlon string,
 * depending on the endpoint. Every method suspends and returns the raw Response, leaving status
 * handling to the caller.
 */
package com.calberio.repository.place.api

import app.transit.StopAreasResponse
import app.transit.StopPointsResponse
import app.transit.LinesResponse
import app.transit4.BikeHouseResponse
import app.transit4.BikeParksResponse
import app.transit4.BikeRentalAgenciesResponse
import app.transit4.BikeSharingStationsResponse
import app.transit4.CarSharingStationsResponse
import app.transit4.ChargingStationsResponse
import app.transit4.EntranceResponse
import app.transit4.FreeFloatingVehicleResponse
import app.transit4.GroupedPointsResponse
import app.transit4.WsSchedulesModeGroupedPointResponse
import app.transit4.TalnoTorStationsResponse
import app.transit4.ParkAndRidesResponse
import app.transit4.ParksResponse
import app.transit4.PointOfInterestResponse
import app.transit4.PointOfSalesResponse
import app.transit4.PointsOfInterestResponse
import app.transit4.RideSharingParksResponse
import app.transit4.RideSharingStationsResponse
import app.transit4.SecureBikeParksResponse
import app.transit4.WsSchedulesResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PlaceService {

    @GET("networks/{networkId}/groupedPoints/{id}")
    suspend fun getGroupedPointAsync(@Path("networkId") networkId: Int, @Path("id") id: String): Response<GroupedPointsResponse>

    /**
     * lat and lon are nullable, and Retrofit omits a query parameter whose value is null, so
     * passing nulls sends the request without a position; the other lat and lon lookups follow the
     * same rule.
     */
    @GET("networks/{networkId}/talnoTorStations/{id}")
    suspend fun getTalnoTorStationAsync(@Path("networkId") networkId: Int, @Path("id") id: String, @Query("lat") lat: Double?, @Query("lon") lon: Double?): Response<TalnoTorStationsResponse>

    @GET("networks/{networkId}/bikeSharingStations/{id}")
    suspend fun getBikeSharingStationAsync(@Path("networkId") networkId: Int, @Path("id") id: String, @Query("lat") lat: Double?, @Query("lon") lon: Double?): Response<BikeSharingStationsResponse>

    @GET("networks/{networkId}/bikeRentalAgencies/{id}")
    suspend fun getBikeRentalAgencyAsync(@Path("networkId") networkId: Int, @Path("id") id: String, @Query("lat") lat: Double?, @Query("lon") lon: Double?): Response<BikeRentalAgenciesResponse>

    @GET("networks/{networkId}/carSharingStations/{id}")
    suspend fun getCarSharingStationAsync(@Path("networkId") networkId: Int, @Path("id") id: String, @Query("lat") lat: Double?, @Query("lon") lon: Double?): Response<CarSharingStationsResponse>

    /**
     * Here the position is one string under userlatlon; its format is not built in this interface,
     * so callers must supply it ready-made, as with the charging station, point of sale, bike
     * house, ride sharing park and secure bike park lookups.
     */
    @GET("networks/{networkId}/bikeParks/{id}")
    suspend fun getBikeParkAsync(@Path("networkId") networkId: Int, @Path("id") id: String, @Query("userlatlon") latLng: String?): Response<BikeParksResponse>

    @GET("networks/{networkId}/chargingStations/{id}")
    suspend fun getChargingStationAsync(@Path("networkId") networkId: Int, @Path("id") id: String, @Query("userlatlon") latLng: String?): Response<ChargingStationsResponse>

    @GET("networks/{networkId}/pointOfSales/{id}")
    suspend fun getPointOfSaleAsync(@Path("networkId") networkId: Int, @Path("id") id: String, @Query("userlatlon") latLng: String?): Response<PointOfSalesResponse>

    /**
     * Park-and-ride and entrance lookups take no position at all.
     */
    @GET("networks/{networkId}/parkAndRides/{id}")
    suspend fun getParkAndRideAsync(@Path("networkId") networkId: Int, @Path("id") id: String): Response<ParkAndRidesResponse>

    /**
     * The query name is userLatLon in mixed case, unlike the lowercase userlatlon of other
     * endpoints; the exact string given here is what goes on the wire.
     */
    @GET("networks/{networkId}/stopPoints/{id}")
    suspend fun getStopPointAsync(@Path("networkId") networkId: Int, @Path("id") id: String, @Query("userLatLon") latLng: String?): Response<StopPointsResponse>

    /**
     * The URL already carries context=PROXIMITY_SCHEDULES, and Retrofit appends modes after it,
     * one modes entry per list element; the result is a map from string keys to
     * WsSchedulesModeGroupedPointResponse values.
     */
    @GET("networks/{networkId}/groupedPoints/{groupedPointId}/schedules?context=PROXIMITY_SCHEDULES")
    suspend fun getGroupedPointSchedule(@Path("networkId") networkId: Int, @Path("groupedPointId") groupedPointId: String, @Query("modes") modes: List<String>): Response<Map<String, WsSchedulesModeGroupedPointResponse>>

    @GET("networks/{networkId}/stopPoints/{id}/lines")
    suspend fun getStopPointLinesAsync(@Path("networkId") networkId: Int, @Path("id") id: String): Response<LinesResponse>

    /**
     * Returns the stop points of a stop area in the same StopPointsResponse type as a single stop
     * point lookup.
     */
    @GET("networks/{networkId}/stopAreas/{id}/stopPoints")
    suspend fun getStopPointsInStopArea(@Path("networkId") networkId: Int, @Path("id") id: String): Response<StopPointsResponse>

    /**
     * Schedules for one line at one stop point, with the same fixed context as the grouped point
     * schedule.
     */
    @GET("networks/{networkId}/lines/{lineId}/stopPoints/{stopPointId}/schedules?context=PROXIMITY_SCHEDULES")
    suspend fun getStopPointSchedule(@Path("networkId") networkId: Int, @Path("lineId") lineId: String, @Path("stopPointId") stopPointId: String): Response<WsSchedulesResponse>

    /**
     * fields and context are required and supplied by the caller, whereas the schedule paths fix
     * context in the URL.
     */
    @GET("networks/{networkId}/stopAreas/{id}")
    suspend fun getStopAreaAsync(@Path("networkId") networkId: Int, @Path("id") id: String, @Query("fields") fields: String, @Query("context") context: String): Response<StopAreasResponse>

    /**
     * Same shape as the stop point schedule, keyed by stop area instead.
     */
    @GET("networks/{networkId}/lines/{lineId}/stopAreas/{stopAreaId}/schedules?context=PROXIMITY_SCHEDULES")
    suspend fun getStopAreaSchedule(@Path("networkId") networkId: Int, @Path("lineId") lineId: String, @Path("stopAreaId") stopAreaId: String): Response<WsSchedulesResponse>

    @GET("networks/{networkId}/parks/{id}")
    suspend fun getParkingAsync(@Path("networkId") networkId: Int, @Path("id") id: String, @Query("userLatLon") latLng: String?): Response<ParksResponse>

    @GET("networks/{networkId}/bikeHouses/{id}")
    suspend fun getBikeHouseAsync(@Path("networkId") networkId: Int, @Path("id") id: String, @Query("userlatlon") latLng: String?): Response<BikeHouseResponse>

    /**
     * List query with no id: each filter and the position are nullable and dropped from the URL
     * when null, so a call with all nulls sends no filters and no position.
     */
    @GET("networks/{networkId}/pointOfInterests")
    suspend fun getPointsOfInterestAsync(
        @Path("networkId") networkId: Int,
        @Query("categoryId") categoryId: String?,
        @Query("subCategoryId") subCategoryId: String?,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
    ): Response<PointsOfInterestResponse>

    @GET("networks/{networkId}/pointOfInterests/{id}")
    suspend fun getPointOfInterestAsync(@Path("networkId") networkId: Int, @Path("id") id: String, @Query("lat") lat: Double?, @Query("lon") lon: Double?): Response<PointOfInterestResponse>

    @GET("networks/{networkId}/entrances/{id}")
    suspend fun getEntranceAsync(@Path("networkId") networkId: Int, @Path("id") id: String): Response<EntranceResponse>

    @GET("networks/{networkId}/freeFloatingVehicles/{id}")
    suspend fun getFreeFloatingAsync(@Path("networkId") networkId: Int, @Path("id") id: String, @Query("lat") lat: Double?, @Query("lon") lon: Double?): Response<FreeFloatingVehicleResponse>

    @GET("networks/{networkId}/rideSharingParks/{id}")
    suspend fun getRideSharingParkAsync(@Path("networkId") networkId: Int, @Path("id") id: String, @Query("userlatlon") latLng: String?): Response<RideSharingParksResponse>

    @GET("networks/{networkId}/rideSharingStations/{id}")
    suspend fun getRideSharingStationAsync(@Path("networkId") networkId: Int, @Path("id") id: String, @Query("lat") lat: Double?, @Query("lon") lon: Double?): Response<RideSharingStationsResponse>

    @GET("networks/{networkId}/secureBikeParks/{id}")
    suspend fun getSecureBikeParkAsync(@Path("networkId") networkId: Int, @Path("id") id: String, @Query("userlatlon") latLng: String?): Response<SecureBikeParksResponse>

}
