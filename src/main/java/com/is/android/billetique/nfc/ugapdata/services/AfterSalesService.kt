/*
 * Retrofit suspend calls for after-sales support: listing the user's cases, reading one case, and
 * posting blacklist or lost declarations for a card by its Calypso id. Each call returns the raw
 * Response, so callers check the status code themselves instead of getting exceptions for HTTP
 * errors.
 */
package com.`is`.android.billetique.nfc.ugapdata.services

import aftersales.BlacklistReasonBody
import aftersales.LostSupportBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag
import app.demand.MyDemandResponse
import app.demand.MyDemandsResponse
import com.`is`.android.billetique.nfc.dal.api.RegistrationIdTag

interface AfterSalesService {
    @GET("me/cases")
    suspend fun usercasesSupport(): Response<MyDemandsResponse>

    @GET("me/cases/{caseNumber}")
    suspend fun usercasesDetailsSupport(
        @Path("caseNumber") caseNumber: Int,
    ): Response<MyDemandResponse>

    @Headers("Accept-encoding: identity")
    @POST("/me/cards/{calypsoId}/blacklist")
    suspend fun blacklistSupport(
        @Path("calypsoId") calypsoId: String,
        @Body blacklistReasonBody: BlacklistReasonBody,
        @Tag registrationIdTag: RegistrationIdTag = RegistrationIdTag.REGISTRATION_ID,
    ): Response<Unit>

    @POST("after-sales/support/{calypsoId}/lost")
    suspend fun lostSupportAsync(
        @Path("calypsoId") calypsoId: String,
        @Query("accountId") connectId: String,
        @Body agentId: LostSupportBody,
        @Tag registrationIdTag: RegistrationIdTag = RegistrationIdTag.REGISTRATION_ID,
    ): Response<Unit>
}
