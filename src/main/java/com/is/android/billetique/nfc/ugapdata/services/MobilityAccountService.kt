/*
 * Retrofit suspend calls for the mobility account: linking a card, contract charges, payment
 * means, usual journeys, bills and travel proofs, consents, thresholds, notifications, and binding
 * or terminating contracts. Every call returns the raw Response, so callers read the status and
 * body themselves. Paths starting with a slash resolve from the host root, while the others are
 * appended to the base URL's path, so the two groups reach different prefixes when the base URL
 * has a path. @Suppress silences Sonar's rule on repeated string literals, since several URL
 * templates repeat.
 */
package com.`is`.android.billetique.nfc.ugapdata.services

import sepa.SoldeNixInformationRequest
import preferences.NotificationPreferencesRequest
import preferences.ConsumptionThresholdResponse
import preferences.NotificationPreferenceResponse
import preferences.ConsumptionThresholdRequest
import app.subscription.PaymentMeansResponse
import app.subscription.DataRetentionResponse
import app.journey7.AddJourneyBodyRequest
import app.journey7.EditJourneyBodyRequest
import app.journey7.NlJourneysResponse
import app.lanrinor.LanriNorContractResponse
import app.raldaria.RaldaRiaResponse
import bill.BillResponse
import charges.ChargesResponse
import contract.request.ContractDataRetentionConsentRequest
import account.AttachedAccountResponse
import account.AccountCreationRequest
import calypso.reader.model.CalypsoCardReader
import termination.TerminateContractBody
import support.SupportsResponse
import sepa.InitSepaResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Tag
import com.`is`.android.billetique.nfc.dal.api.RegistrationIdTag

@Suppress("kotlin:S1192")
interface MobilityAccountService {
    /**
     * Accept-encoding identity requests an uncompressed body; the whole CalypsoCardReader object
     * is serialized as the request body.
     */
    @Headers(
        "Accept-encoding: identity"
    )
    @POST("me/link-card")
    suspend fun attachDeviceToAccount(
        @Body cardBinaryRecord: CalypsoCardReader
    ): Response<Unit>

    /**
     * Takes the same connectId, contractId, month and year inputs as the summary call below, but
     * types its reply as NlJourneysResponse instead of ChargesResponse.
     */
    @GET("mobility-account/{connectId}/contracts/{contractId}/charges/details")
    suspend fun getChargesDetail(
        @Path("connectId") connectId: String,
        @Path("contractId") contractId: Int,
        @Query("month") month: Int,
        @Query("year") year: Int,
    ): Response<NlJourneysResponse>

    @GET("mobility-account/{connectId}/contracts/{contractId}/charges/summary")
    suspend fun getChargesSummary(
        @Path("connectId") connectId: String,
        @Path("contractId") contractId: Int,
        @Query("month") month: Int,
        @Query("year") year: Int,
    ): Response<ChargesResponse>

    @GET("me/cards/{cardId}/linked-account")
    suspend fun getAttachedAccount(
        @Path("cardId") cardId: String,
    ): Response<AttachedAccountResponse>

    /**
     * The Accept header asks for version 2 of this endpoint's representation.
     */
    @Headers(
        "Accept: application/json; version=2"
    )
    @POST("mobility-account/{connectId}")
    suspend fun createSisAccount(
        @Path("connectId") connectId: String,
        @Body request: AccountCreationRequest,
    ): Response<Unit>

    @GET("mobility-account/{connectId}/payment-means")
    suspend fun getPaymentMeans(
        @Path("connectId") connectId: String,
    ): Response<List<PaymentMeansResponse>>

    /**
     * Adds a preferred journey under the contract; the edit call below targets one entry by
     * preferredJourneyId with PUT on the same collection path.
     */
    @POST("/mobility-account/{connectId}/contracts/{contractId}/preferences/journeys")
    suspend fun addUsualJourney(
        @Path("connectId") connectId: String,
        @Path("contractId") contractId: Int,
        @Body addJourneyBodyRequest: AddJourneyBodyRequest,
    ): Response<Any>

    @PUT("/mobility-account/{connectId}/contracts/{contractId}/preferences/journeys/{preferredJourneyId}")
    suspend fun editUsualJourney(
        @Path("connectId") connectId: String,
        @Path("contractId") contractId: Int,
        @Path("preferredJourneyId") preferredJourneyId: Int,
        @Body editJourneyBodyRequest: EditJourneyBodyRequest,
    ): Response<Any>

    /**
     * contractId is required here, unlike in the bills call below; a null from or to leaves that
     * filter out of the query.
     */
    @GET("mobility-account/{connectId}/documents/travel-proofs")
    suspend fun getTravelProofsAsync(
        @Path("connectId") connectId: String,
        @Query("contractId") contractId: Int,
        @Query("from") from: String?,
        @Query("to") to: String?,
    ): Response<List<RaldaRiaResponse>>

    /**
     * A null contractId, from or to omits that query parameter from the request altogether.
     */
    @GET("mobility-account/{connectId}/documents/bills")
    suspend fun getBillListByIdConnectAndFilters(
        @Path("connectId") connectId: String,
        @Query("contractId") contractId: Int?,
        @Query("from") from: String?,
        @Query("to") to: String?,
    ): Response<List<BillResponse>>

    @Headers(
        "Accept: application/pdf"
    )
    @Streaming
    @GET("mobility-account/{connectId}/documents/bills/{billId}")
    suspend fun downloadBillAsync(
        @Path("connectId") connectId: String,
        @Path("billId") billId: String,
    ): Response<ResponseBody>

    @Headers(
        "Accept: application/pdf"
    )
    /**
     * Unlike the bill download, the contract id is a String in the path here.
     */
    @Streaming
    @GET("mobility-account/{connectId}/contracts/{contractId}/download")
    suspend fun downloadContract(
        @Path("connectId") connectId: String,
        @Path("contractId") contractId: String
    ): Response<ResponseBody>

    /**
     * Uses POST rather than GET, with no Accept header and no connectId in the path; the streaming
     * rules match the bill download.
     */
    @POST("mobility-account/payment-means/{soldeNixId}/download")
    @Streaming
    suspend fun downloadSoldeNixAsync(
        @Path("soldeNixId") soldeNixId: String,
    ): Response<ResponseBody>

    @Headers(
        "Accept: application/pdf"
    )
    /**
     * Same streaming and PDF rules as the bill download, keyed by a travel-proof id.
     */
    @Streaming
    @GET("mobility-account/{connectId}/documents/travel-proofs/{raldaRiaId}")
    suspend fun downloadRaldaRiaAsync(
        @Path("connectId") connectId: String,
        @Path("raldaRiaId") raldaRiaId: String,
    ): Response<ResponseBody>

    /**
     * Same URL as deleteSoldeNixAsync. This variant takes the id as a string.
     */
    @DELETE("mobility-account/{connectId}/payment-means/{soldeNixId}")
    suspend fun deleteSoldeNix(
        @Path("connectId") connectId: String,
        @Path("soldeNixId") soldeNixId: String
    ): Response<Unit>

    /**
     * An Int id is rendered with toString, so 42 here builds the same request as "42" in the
     * String variant.
     */
    @DELETE("mobility-account/{connectId}/payment-means/{soldeNixId}")
    suspend fun deleteSoldeNixAsync(
        @Path("connectId") connectId: String,
        @Path("soldeNixId") soldeNixId: Int,
    ): Response<Unit>

    /**
     * GET and POST share this path: the GET reads the contract's consent and data-retention state,
     * the POST below sends a ContractDataRetentionConsentRequest to it.
     */
    @GET("mobility-account/{connectId}/contracts/{contractId}/preferences/consents/data-retention")
    suspend fun getConsentAndDataRetention(
        @Path("connectId") connectId: String,
        @Path("contractId") contractId: String,
    ): Response<DataRetentionResponse>

    @POST("mobility-account/{connectId}/contracts/{contractId}/preferences/consents/data-retention")
    suspend fun updatePreferencesConsentsDataRetention(
        @Path("connectId") connectId: String,
        @Path("contractId") contractId: String,
        @Body requestConsent: ContractDataRetentionConsentRequest,
    ): Response<Unit>

    @POST("me/payment-means/init-sepa")
    suspend fun initCreationSepaSoldeNixAccount(
        @Body soldeNixInformationRequest: SoldeNixInformationRequest,
    ): Response<InitSepaResponse>

    @GET("me/cards")
    suspend fun getSupports(): Response<SupportsResponse>

    /**
     * contractId is an Int here but a String in the data-retention calls, so callers convert per
     * endpoint.
     */
    @GET("/mobility-account/{connectId}/contracts/{contractId}/preferences/cons-threshold")
    suspend fun getConsumptionThreshold(
        @Path("connectId") connectId: String,
        @Path("contractId") contractId: Int,
    ): Response<ConsumptionThresholdResponse>

    @POST("/mobility-account/{connectId}/contracts/{contractId}/preferences/cons-threshold")
    suspend fun updateConsumptionThreshold(
        @Path("connectId") connectId: String,
        @Path("contractId") contractId: Int,
        @Body body: ConsumptionThresholdRequest,
    ): Response<Unit>

    /**
     * Reads, and with the PUT below writes, notification preferences at account level, with no
     * contract in the path; the GET returns a list.
     */
    @GET("/mobility-account/{connectId}/preferences/notifications")
    suspend fun getPreferencesNotifications(
        @Path("connectId") connectId: String,
    ): Response<List<NotificationPreferenceResponse>>

    @PUT("/mobility-account/{connectId}/preferences/notifications")
    suspend fun updatePreferencesNotifications(
        @Path("connectId") connectId: String,
        @Body body: NotificationPreferencesRequest,
    ): Response<Unit>

    /**
     * Binds a contract to a card and returns the resulting LanriNorContractResponse; the default
     * tag is attached to the OkHttp request by type, not sent as a parameter.
     */
    @POST("/mobility-account/{connectId}/contracts/{contractId}/support/{cardId}/bind")
    suspend fun attachContractToSupport(
        @Path("connectId") connectId: String,
        @Path("contractId") contractId: Int,
        @Path("cardId") cardId: String,
        @Tag registrationIdTag: RegistrationIdTag = RegistrationIdTag.REGISTRATION_ID,
    ): Response<LanriNorContractResponse>

    /**
     * Unlike the other contract calls, no connectId appears in the path; only the contract id and
     * a TerminateContractBody are sent.
     */
    @POST("/me/contracts/{contractId}/terminate")
    suspend fun terminateContract(
        @Path("contractId") contractId: Int,
        @Body body: TerminateContractBody,
        @Tag registrationIdTag: RegistrationIdTag = RegistrationIdTag.REGISTRATION_ID,
    ): Response<Unit>
}
