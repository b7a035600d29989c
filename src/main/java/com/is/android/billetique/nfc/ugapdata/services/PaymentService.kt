/*
 * Retrofit suspend calls, visible only inside this module, for payments: starting, confirming and
 * cancelling a payment, the wallet, order history and invoices, refunds, bill payment and the
 * employer certificate. Several calls carry a RegistrationIdTag by default, which Retrofit
 * attaches to the OkHttp request by type rather than sending as a parameter.
 */
package com.`is`.android.billetique.nfc.ugapdata.services

import app.payment.dto.ConfirmPaymentResponse
import app.payment.dto.ContractInvalidationRequest
import app.payment.dto.ContractInvalidationResponse
import payment.InitPaymentRequest
import app.payment.dto.InitPaymentResponse
import app.payment.dto.CancelPayLoad
import app.payment.dto.WalletResponse
import app.refund.model2.GetRefundableProductsRequest
import app.refund.model2.RefundAutoRequest
import app.refund.model2.RefundableProductsResponse
import billing.BillPaymentRequest
import app.cyririo.history.OrdersResponse
import java.math.BigInteger
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag
import com.`is`.android.billetique.nfc.dal.api.RegistrationIdTag

@Suppress("kotlin:S1192")
internal interface PaymentService {
    /**
     * format defaults to pdf, so a call given only the two dates sends format=pdf.
     */
    @GET("me/get-employer-certificate")
    suspend fun employerCertificate(
        @Query(value = "beginDate") beginDate: String,
        @Query(value = "endDate") endDate: String,
        @Query(value = "format") format: String = "pdf"
    ): Response<ResponseBody>

    /**
     * Accept-encoding identity asks the server not to compress the reply.
     */
    @Headers(
        "Accept-encoding: identity",
    )
    @POST("purchase/purchase-cancelation")
    suspend fun cancelPaymentAsync(
        @Body payload: CancelPayLoad,
        @Tag registrationId: RegistrationIdTag = RegistrationIdTag.REGISTRATION_ID
    ): Response<Unit>

    @POST("payment/ask-payment")
    suspend fun requestPaymentAsync(
        @Body payload: InitPaymentRequest,
        @Tag registrationId: RegistrationIdTag = RegistrationIdTag.REGISTRATION_ID
    ): Response<InitPaymentResponse>

    @PUT("payment/confirmation/{paymentToken}")
    suspend fun confirmPaymentAsync(
        @Path("paymentToken") paymentToken: String,
        @Tag registrationId: RegistrationIdTag = RegistrationIdTag.REGISTRATION_ID
    ): Response<ConfirmPaymentResponse>

    /**
     * The defaults ask for offset 1, 20 items, sorted by orderDate descending; the trailing
     * semicolon is part of the sort value.
     */
    @GET("me/orders")
    suspend fun requestPurchasesHistoryAsync(
        @Query("offset") offset: Int = 1,
        @Query("limit") limit: Int = 20,
        @Query("sort") sort: String = "orderDate,desc;"
    ): Response<OrdersResponse>

    /**
     * The format=pdf query is fixed in the URL template, so it goes out on every call alongside
     * the id in the path.
     */
    @GET("me/orders/{id}/proof?format=pdf")
    suspend fun downloadInvoice(
        @Path(value = "id") orderId: String
    ): Response<ResponseBody>

    /**
     * POST with no body; only the tag is supplied.
     */
    @POST("payment/manage-wallet")
    suspend fun retrieveWalletAsync(
        @Tag optionalIDMHeaders: RegistrationIdTag = RegistrationIdTag.REGISTRATION_ID
    ): Response<WalletResponse>

    /**
     * The BigInteger contract id is written into the path in its decimal string form; the leading
     * slash resolves from the host root.
     */
    @POST("/me/cards/{cardId}/transport-contracts/{contractId}/invalidate")
    suspend fun refundAsync(
        @Path("cardId") cardId: String,
        @Path("contractId") contractId: BigInteger,
        @Body payload: ContractInvalidationRequest,
        @Tag registrationId: RegistrationIdTag = RegistrationIdTag.REGISTRATION_ID
    ): Response<ContractInvalidationResponse>

    @Headers(
        "Accept-encoding: identity",
    )
    /**
     * extOrderId is an Int, unlike the String orderId that the invoice download takes.
     */
    @POST("me/orders/{extOrderId}/refund-auto")
    suspend fun refundAuto(
        @Path("extOrderId") extOrderId: Int,
        @Body payload: RefundAutoRequest,
    ): Response<Unit>

    @POST("payment/bills/{billId}/init-card-payment")
    suspend fun initBillPayment(
        @Path("billId") billId: String,
        @Body billPaymentRequest: BillPaymentRequest,
    ): Response<InitPaymentResponse>

    @POST("me/products/get-refundable-products")
    suspend fun getRefundableProducts(
        @Body payload: GetRefundableProductsRequest,
    ): Response<RefundableProductsResponse>
}
