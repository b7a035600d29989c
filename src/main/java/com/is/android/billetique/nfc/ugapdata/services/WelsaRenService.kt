/*
 * Retrofit suspend calls for subscriptions, contracts and the mobility-account user record. A
 * subscription is created with POST on me/subscriptions; the same collection path plus an id is
 * then used by PUT for updates or saved steps and by DELETE for cancellation.
 */
package com.`is`.android.billetique.nfc.ugapdata.services

import account.MobilityAccountResponse
import app.subscription.SubscriptionEligibilityRequest
import app.subscription.ContractResponse
import app.subscription.ContractsResponse
import app.subscription.InitSubscriptionRequest
import app.subscription.InitSubscriptionResponse
import app.subscription.MobilityAccountBodyRequest
import app.subscription.SaveSubscriptionRequest
import app.subscription.SubscriptionEligibilityResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

@Suppress("kotlin:S1192")
interface WelsaRenService {

    @POST("me/subscriptions")
    suspend fun initLanlaLin(@Body request: InitSubscriptionRequest): Response<InitSubscriptionResponse>

    /**
     * Same URL template as saveLanlaLinStep; the two differ only in body type and in whether the
     * reply carries an InitSubscriptionResponse or nothing.
     */
    @PUT("me/subscriptions/{subscriptionId}")
    suspend fun updateSubscription(
        @Path("subscriptionId") subscriptionId: Int,
        @Body request: InitSubscriptionRequest
    ): Response<InitSubscriptionResponse>

    @GET("me/contracts/{contractId}")
    suspend fun getContract(
        @Path("contractId") contractId: Int
    ): Response<ContractResponse>

    @GET("me/contracts")
    suspend fun getContracts(): Response<ContractsResponse>

    @PUT("me/subscriptions/{contractId}")
    suspend fun saveLanlaLinStep(
        @Path("contractId") contractId: Int,
        @Body request: SaveSubscriptionRequest
    ): Response<Unit>

    /**
     * PUT and GET share this path: the PUT sends a MobilityAccountBodyRequest and gets an empty
     * reply, while the GET below reads the record as a MobilityAccountResponse.
     */
    @PUT("mobility-account/users/{connectId}")
    suspend fun updateMobilityAccount(
        @Path("connectId") connectId: String,
        @Body mobilityAccountBodyRequest: MobilityAccountBodyRequest,
    ): Response<Unit>

    @GET("mobility-account/users/{connectId}")
    suspend fun getAccount(
        @Path("connectId") connectId: String,
    ): Response<MobilityAccountResponse>

    @POST("me/subscriptions/check-eligibility")
    suspend fun checkSubscriptionEligibility(
        @Body request: SubscriptionEligibilityRequest
    ): Response<SubscriptionEligibilityResponse>

    /**
     * The argument named contractId fills the subscriptionId path segment.
     */
    @DELETE("me/subscriptions/{subscriptionId}")
    suspend fun cancelSubscription(
        @Path("subscriptionId") contractId: Int,
    ): Response<Unit>
}
