/*
 * Retrofit suspend calls for journey management: declaring a validation, completing a travel with
 * a PATCH, and fetching the contest steps of a journey. The first two return Response<Any>, so the
 * reply body has no fixed type and is left to the converter.
 */
package com.`is`.android.billetique.nfc.ugapdata.services

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import app.journey7.GalleroJourneyResponse
import travel.CompleteTravelRequest
import validation.ValidationRequest

interface JourneyManagementService {
    @POST("journey-management/validations")
    suspend fun declareValidation(
        @Body request: ValidationRequest,
    ): Response<Any>

    @PATCH("journey-management/travels/{travelId}")
    suspend fun completeTravel(
        @Path("travelId") travelId: String,
        @Body request: CompleteTravelRequest,
    ): Response<Any>

    @GET("journey-management/journeys/{journeyId}/contest")
    suspend fun getGalleroSteps(
        @Path("journeyId") journeyId: String,
        @Query("accountId") connectId: String,
    ): Response<GalleroJourneyResponse>
}
