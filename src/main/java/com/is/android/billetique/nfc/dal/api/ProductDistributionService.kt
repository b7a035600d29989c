/*
 * Retrofit endpoints for product distribution: requesting card recovery, requesting a card backup,
 * and searching supports with optional paging.
 */
package com.`is`.android.billetique.nfc.dal.api

import backup.BackupResponse
import backuprequest.RequestBackBody
import cardrequests.RecoveryPayload
import cardrequests.SearchPayload
import cardresponses.RecoveryResponse
import cardresponses.SearchResponse
import requesttags.DeviceTag
import com.`is`.android.billetique.nfc.dal.api.RegistrationIdTag
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface ProductDistributionService {

    /**
     * Carries both a registration tag and a device tag for interceptors to read, and sends an
     * empty RecoveryPayload unless one is given.
     */
    @POST("product-distribution/cards/request-recovery")
    suspend fun requestRecovery(
            @Tag  registrationId : RegistrationIdTag = RegistrationIdTag.REGISTRATION_ID,
            @Tag  deviceId : DeviceTag = DeviceTag.DEVICE_ID,
            @Body  payload : RecoveryPayload =  RecoveryPayload()
    ):  Response<RecoveryResponse>

    /**
     * The parameter named page fills the {cardId} path segment.
     */
    @POST("product-distribution/ta/cards/{cardId}/request-backup")
    suspend fun requestBackup(
        @Path("cardId") page: String,
        @Body requestBackBody: RequestBackBody
    ): Response<BackupResponse>

    /**
     * A null offset or limit is dropped from the URL, so by default no paging parameters are sent.
     */
    @POST("product-distribution/cards/search")
    suspend fun searchSupport(
            @Body payload : SearchPayload = SearchPayload(),
            @Query("offset") page :Int? = null,
            @Query("limit") pageSize :Int? = null
    ): Response<SearchResponse>

}
