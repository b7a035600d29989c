/*
 * Declares two Retrofit suspend POST endpoints, each returning the raw Response so callers check
 * the HTTP status themselves.
 */
package com.calberio.feature.pelnedex.data

import app.network.request.MessageRequest
import app.network.request.ReviewNoteRequest
import app.nlp.response.NlpParamsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PelneDexService {

    @POST("journeyRequest")
    suspend fun convertToItineraryParams(@Body message: MessageRequest): Response<NlpParamsResponse>

    /**
     * Typed as Response<Unit>, so callers read only the status and headers.
     */
    @POST("feedback/vote")
    suspend fun sendReviewNote(@Body message: ReviewNoteRequest): Response<Unit>

}
