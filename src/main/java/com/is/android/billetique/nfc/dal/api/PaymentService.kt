/*
 * Retrofit endpoints for the payment and purchase flow: fetching the wallet, asking for a payment,
 * confirming it by token, cancelling a purchase, refunding through contract invalidation, paging
 * the current user's purchase history and requesting an invoice proof. The model imports are
 * aliased to role names such as PaymentRequestPayload, so those aliases appear in the signatures.
 * The history call sends page=0 and size=10 unless given other values, and Retrofit leaves a null
 * email out of the invoice query.
 */
package com.`is`.android.billetique.nfc.dal.api

import com.`is`.android.billetique.nfc.dal.models.payment.ContractInvalidationRequest as ContractInvalidationPayload
import com.`is`.android.billetique.nfc.dal.models.payment.ConfirmPaymentResponse as PaymentConfirmation
import com.`is`.android.billetique.nfc.dal.models.payment.WorldLinePayLoad as PaymentRequestPayload
import com.`is`.android.billetique.nfc.dal.models.payment.InitPaymentResponse as PaymentRequestResult
import com.`is`.android.billetique.nfc.dal.models.payment.CancelPayLoad as PurchaseCancelationPayload
import com.`is`.android.billetique.nfc.dal.models.payment.ContractInvalidationResponse as RefundResult
import com.`is`.android.billetique.nfc.dal.models.payment.WalletResponse
import com.`is`.android.billetique.nfc.dal.models.ugap.history.PurchaseHistoryResponse as PurchasesHistoryPage
import com.`is`.android.billetique.nfc.dal.api.RegistrationIdTag
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Each payment call takes a RegistrationIdTag defaulting to REGISTRATION_ID. Retrofit attaches it
 * to the OkHttp request as a tag that interceptors can look up by type, and it is not sent to the
 * server itself.
 */
interface PaymentService {

    /**
     * A POST with no declared body, so Retrofit sends an empty request body.
     */
    @POST("payment/manage-wallet")
    suspend fun retrieveWalletAsync(@Tag optionalIDMHeaders: RegistrationIdTag = RegistrationIdTag.REGISTRATION_ID): Response<WalletResponse>

    @POST("payment/ask-payment")
    suspend fun requestPaymentAsync(@Body payload: PaymentRequestPayload, @Tag registrationId: RegistrationIdTag = RegistrationIdTag.REGISTRATION_ID): Response<PaymentRequestResult>

    @PUT("payment/confirmation/{paymentToken}")
    suspend fun confirmPaymentAsync(@Path("paymentToken") paymentToken: String, @Tag registrationId: RegistrationIdTag = RegistrationIdTag.REGISTRATION_ID): Response<PaymentConfirmation>

    /**
     * Identity encoding asks for an uncompressed response, and the Unit body means only the status
     * matters.
     */
    @Headers("Accept-encoding: identity")
    @POST("purchase/purchase-cancelation")
    suspend fun cancelPaymentAsync(@Body payload: PurchaseCancelationPayload, @Tag registrationId: RegistrationIdTag = RegistrationIdTag.REGISTRATION_ID): Response<Unit>

    @POST("after-sales/contract-invalidation")
    @Headers("Accept: application/json; version=2")
    suspend fun refundAsync(@Body payload: ContractInvalidationPayload, @Tag registrationId: RegistrationIdTag = RegistrationIdTag.REGISTRATION_ID): Response<RefundResult>

    // ------------------ Mobility purchase history  ------------------
    @GET("after-sales/purchases/current-user")
    @Headers("Accept: application/json; version=2")
    suspend fun requestPurchasesHistoryAsync(
            @Query("page") page: Int = 0,
            @Query("size") size: Int = 10
    ): Response<PurchasesHistoryPage>

    // ------------------ End mobility purchase history  ------------------

    // ------------------ Request invoice ------------------
     @GET("after-sales/purchases/{id}/proof")
     @Headers("Accept: application/json; version=2", "Accept-encoding: identity")
     suspend fun requestInvoice(
        @Path("id") orderId: String,
        @Query("receiptType") receiptType: String,
        @Query("email") email: String?
    ): Response<Unit>
    // ------------------ End case invoice ------------------
}
