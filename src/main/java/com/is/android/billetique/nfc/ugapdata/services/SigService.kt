/*
 * Retrofit call that asks whether a pass can be transmaterialised, identified by its serial number
 * in the path and authorised by a token header.
 */
package com.`is`.android.billetique.nfc.ugapdata.services

import dramevio.api.TransmaterialisationRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface SigService {

    @POST("/v1/passes/{sourceSerialNumber}/transmaterialisation-request")
    suspend fun checkEligibilty(
        @Header("X-IDFM-Connect-Token") idfmToken: String,
        @Path("sourceSerialNumber") sourceSerialNumber: String,
        @Body request: TransmaterialisationRequest
    ): Response<Unit>
}
