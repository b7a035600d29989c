/*
 * Retrofit queries for ticketing topology: transit lines and mobility places for a required date,
 * each narrowed by optional filters.
 */
package com.`is`.android.billetique.nfc.ugapdata.services

import app.mobility.place.MobilityPlacesResponse
import app.transit7.NlLinesResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface TicketingConfigurationService {

    /**
     * Retrofit drops null query values, so each nullable parameter is an optional filter.
     */
    @GET("/ticketing-configuration/topology/lines")
    suspend fun getLines(
        @Query("lineLabel") lineLabel: String?,
        @Query("lineId") lineId: String?,
        @Query("date") date: String,
        @Query("includeMobilityPlaces") includeMobilityPlaces: Boolean,
        @Query("transportMode") transportMode: Int?,
        @Query("lineCommercialAgency") lineCommercialAgency: Int? = null,
    ): Response<NlLinesResponse>

    /**
     * The relative path resolves under the base URL's path, while the leading slash on getLines
     * resolves from the host root.
     */
    @GET("ticketing-configuration/topology/mobility-places")
    suspend fun requestMobilityPlace(
        @Query("date") date: String,
        @Query("includeLines") includeLines: Boolean,
        @Query("mobilityPlaceLabel") search: String?,
        @Query("lineId") lineId: String?,
        @Query("hierachicalTypePlace") hierachicalTypePlace: String?,
        @Query("transportMode") transportMode: Int?,
        @Query("mobilityPlaceParentIndicator") mobilityPlaceParentIndicator: Boolean?,
    ): Response<MobilityPlacesResponse>
}
