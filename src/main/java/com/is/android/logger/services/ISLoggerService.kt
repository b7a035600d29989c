/*
 * Retrofit endpoint posting an EventBatch as JSON to the frontend-log path of one network, whose
 * id fills the URL, returning the raw response.
 */
package com.`is`.android.logger.services

import app.logging.EventBatch
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface ISLoggerService {

    @POST("networks/{networkId}/frontendLogs")
    @Headers("Content-Type: application/json")
    suspend fun log(
        @Path("networkId") networkId: Int,
        @Body user: EventBatch,
    ): Response<ResponseBody>
}
