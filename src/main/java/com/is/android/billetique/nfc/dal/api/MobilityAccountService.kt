/*
 * Retrofit endpoints for mobility accounts: looking up the account attached to a card, attaching a
 * card by posting its binary record, and creating an account for a connect id, all asking for
 * version 2 JSON.
 */
package com.`is`.android.billetique.nfc.dal.api

import cardrecords.CardBinaryRecord
import mobilityaccount.AttachedAccount
import mobilityaccount.SisAccountRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface MobilityAccountService {

    /**
     * The nullable body type allows a successful response that carries no account.
     */
    @GET("mobility-account/cards/{cardId}/attached-account")
    @Headers("Accept: application/json; version=2")
    suspend fun getAttachedAccount(@Path("cardId") cardId: String): Response<AttachedAccount?>

    /**
     * Identity encoding asks the server for an uncompressed response.
     */
    @Headers("Accept: application/json; version=2", "Accept-encoding: identity")
    @POST("mobility-account/cards/{cardId}/attach-to-my-account")
    suspend fun attachDeviceToAccount(@Path("cardId") cardId: String, @Body cardBinaryRecord: CardBinaryRecord): Response<Unit>

    @POST("mobility-account/{connectId}")
    @Headers("Accept: application/json; version=2")
    suspend fun createSisAccount(
            @Path("connectId") connectId: String,
            @Body request: SisAccountRequest
    ): Response<Unit>
}
