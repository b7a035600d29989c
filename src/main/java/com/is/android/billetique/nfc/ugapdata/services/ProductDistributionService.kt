/*
 * Retrofit suspend calls for product distribution: requesting card recovery, searching cards with
 * paging, and requesting a backup for one card. Defaults let callers omit bodies and tags. Every
 * path here is relative to the base URL.
 */
package com.`is`.android.billetique.nfc.ugapdata.services

import com.`is`.android.billetique.nfc.dal.models.passes.RequestBackupBody
import app.contracts.RequestRecoveryResponse
import app.contracts.SISPendingOperationResponse
import app.contracts.SearchSupportResponse
import com.`is`.android.billetique.nfc.dal.models.productdistribution.requests.RequestRecoveryRequest
import com.`is`.android.billetique.nfc.dal.models.productdistribution.requests.SearchSupportRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag
import tag.DeviceTagKind
import com.`is`.android.billetique.nfc.dal.api.RegistrationIdTag

interface ProductDistributionService {
    /**
     * Tags are keyed by type, so RegistrationIdTag and DeviceTagKind both reach the OkHttp request. An
     * empty RequestRecoveryRequest is sent when none is given.
     */
    @POST("product-distribution/cards/request-recovery")
    suspend fun requestRecovery(
        @Tag registrationId: RegistrationIdTag = RegistrationIdTag.REGISTRATION_ID,
        @Tag deviceId: DeviceTagKind = DeviceTagKind.DEVICE_ID,
        @Body payload: RequestRecoveryRequest = RequestRecoveryRequest()
    ): Response<RequestRecoveryResponse>

    /**
     * A null page or pageSize leaves offset or limit out of the query; with no payload, an empty
     * SearchSupportRequest is sent.
     */
    @POST("product-distribution/cards/search")
    suspend fun searchSupport(
        @Body payload: SearchSupportRequest = SearchSupportRequest(),
        @Query(value = "offset") page: Int? = null,
        @Query(value = "limit") pageSize: Int? = null
    ): Response<SearchSupportResponse>

    /**
     * The argument named page fills the cardId path segment; the registration tag is attached to
     * the request by type.
     */
    @POST("me/cards/{cardId}/request-backup")
    suspend fun requestBackup(
        @Path("cardId") page: String,
        @Body requestBackBody: RequestBackupBody,
        @Tag registrationIdTag: RegistrationIdTag = RegistrationIdTag.REGISTRATION_ID,
    ): Response<SISPendingOperationResponse>
}
