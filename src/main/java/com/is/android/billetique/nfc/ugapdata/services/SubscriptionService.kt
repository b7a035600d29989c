/*
 * Retrofit contract for subscription contracts and payment-means links: signing, sealing,
 * downloading the holder contract PDF, and linking or unscheduling an attachment. Suspend calls
 * return Response, so HTTP error codes come back as values rather than exceptions.
 */
package com.`is`.android.billetique.nfc.ugapdata.services

import app.subscription.LinkSoldeNixToSubscriptionRequest
import app.subscription.RequestConsent
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming

interface SubscriptionService {

    /**
     * Identity encoding asks the server not to compress the response.
     */
    @Headers("Accept-encoding: identity")
    @POST("me/subscriptions/{subscriptionID}/contract/sign")
    suspend fun signSubscriptionContractAsync(
        @Path("subscriptionID") subscriptionId: String,
        @Header("X-CEB") ceb: String = "CEB",
        @Body requestConsent: RequestConsent,
    ): Response<Unit>

    @Headers("Accept-encoding: identity")
    @POST("me/subscriptions/{subscriptionID}/seal-contract")
    suspend fun sealContract(@Path("subscriptionID") subscriptionId: String): Response<Unit>

    @POST("me/subscriptions/{subscriptionId}/payment-means")
    suspend fun linkSoldeNixToSubscription(
        @Path("subscriptionId") subscriptionId: Int,
        @Body soldeNix: LinkSoldeNixToSubscriptionRequest,
    ): Response<Unit>

    @Streaming
    @Headers("Accept: application/pdf")
    @GET("/me/subscriptions/{subscriptionId}/contract/holder-contract")
    suspend fun downloadContractAsync(
        @Path("subscriptionId") subscriptionId: String,
    ): Response<ResponseBody>

    @Headers("Accept-encoding: identity")
    @POST("me/subscriptions/{subscriptionId}/payment-means/{soldeNixId}/unschedule-attachment")
    suspend fun unscheduleAttachment(
        @Path("subscriptionId") subscriptionId: String,
        @Path("soldeNixId") soldeNixId: String,
    ): Response<Unit>
}
