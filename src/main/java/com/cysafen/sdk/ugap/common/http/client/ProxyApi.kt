/*
 * Declares the Retrofit HTTP endpoints for card initialisation, the start, validate and deliver
 * calls, data-record and secure-element operations, pending operations, refunds, commercial
 * offers, event posting and login. Each method returns an RxJava Observable of the decoded model,
 * or of the raw ResponseBody where no model is bound. Most calls carry a fixed API-version header
 * and name their target in X-IDFM-Target. Several come in pairs whose second form only adds the
 * support-code header, so callers pick the overload by whether they have a support code.
 */
package com.cysafen.sdk.ugap.common.http.client

import com.cysafen.sdk.ugap.login.entity.LoginResponse
import com.cysafen.sdk.ugap.retrieve.pending.operations.entity.RetrievePendingOperationsResponse
import com.cysafen.sdk.ugap.retrieve.refundable.products.entity.RefundableProductsResponse
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetailsValidate
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoSessionRequest
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoSessionResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.GetDataRecordRequest
import com.cysafen.sdk.ugap.start.operation.card.entity.StartCalypsoSessionRequest
import com.cysafen.sdk.ugap.start.operation.card.entity.StartSeOperationRequest
import com.cysafen.sdk.ugap.start.operation.card.entity.StartSeOperationResponse
import com.cysafen.sdk.ugap.get.aom.data.entity.CheckInitDataRequest
import com.cysafen.sdk.ugap.get.aom.data.entity.GetAomDataResponse
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ProxyApi {

    /**
     * PUT to init/ with the serialNumber argument filling the {fingerprint} path segment and the
     * CheckInitDataRequest as JSON body; unlike getAomData it sends no ceb header.
     */
    @PUT("init/{fingerprint}")
    @Headers("Content-Type:application/json", "x-idfm-api-version:3", "X-IDFM-OsType:Android")
    fun checkAomData(@Path("fingerprint") serialNumber: String,
                     @Body checkInitDataRequest: CheckInitDataRequest
    ): Observable<GetAomDataResponse>

    /**
     * GET on the same init/{fingerprint} path as checkAomData, sending ceb as a header and also
     * declaring FCM as the push service in its fixed headers.
     */
    @GET("init/{fingerprint}")
    @Headers("Content-Type:application/json", "x-idfm-api-version:3", "X-IDFM-RemotePushNotificationService:FCM", "X-IDFM-OsType:Android")
    fun getAomData(@Header("X-IDFM-ceb") ceb: String, @Path("fingerprint") fingerPrint: String): Observable<GetAomDataResponse>

    /**
     * Form without a support code; the overload below posts the same body to the same path and
     * only adds X-IDFM-Support-code.
     */
    @POST("validate")
    @Headers("Content-Type:application/json", "x-idfm-api-version:3")
    fun validate(@Header("X-IDFM-Target") target: String, @Body calypsoSessionRequest: CalypsoSessionRequest
    ): Observable<OperationDetailsValidate>

    /**
     * Selected by passing the savCode argument; both validate overloads decode an
     * OperationDetailsValidate.
     */
    @POST("validate")
    @Headers("Content-Type:application/json", "x-idfm-api-version:3")
    fun validate(@Header("X-IDFM-Target") target: String, @Header("X-IDFM-Support-code") savCode: String,
                 @Body calypsoSessionRequest: CalypsoSessionRequest
    ): Observable<OperationDetailsValidate>

    /**
     * Form without a support code; both deliver and start overloads decode a
     * CalypsoSessionResponse, unlike validate.
     */
    @POST("deliver")
    @Headers("Content-Type:application/json", "x-idfm-api-version:3")
    fun deliver(@Header("X-IDFM-Target") hcebServiceTargetName: String, @Body calypsoSessionRequest: CalypsoSessionRequest
    ): Observable<CalypsoSessionResponse>

    /**
     * Same as deliver above plus we send the support code in the header.
     */
    @POST("deliver")
    @Headers("Content-Type:application/json", "x-idfm-api-version:3")
    fun deliver(@Header("X-IDFM-Target") hcebServiceTargetName: String, @Header("X-IDFM-Support-code") savCode: String,
                @Body calypsoSessionRequest: CalypsoSessionRequest
    ): Observable<CalypsoSessionResponse>

    @POST("start")
    @Headers("Content-Type:application/json", "x-idfm-api-version:3")
    fun start(@Header("X-IDFM-Target") hcebServiceTargetName: String, @Body startCalypsoSessionRequest: StartCalypsoSessionRequest?
    ): Observable<CalypsoSessionResponse>

    /**
     * Same as start above plus we send the support code in the header.
     */
    @POST("start")
    @Headers("Content-Type:application/json", "x-idfm-api-version:3")
    fun start(@Header("X-IDFM-Target") hcebServiceTargetName: String, @Header("X-IDFM-Support-code") savCode: String,
              @Body startCalypsoSessionRequest: StartCalypsoSessionRequest?
    ): Observable<CalypsoSessionResponse>

    /**
     * getDataRecord and startSeOperation post different request types, yet both decode a
     * StartSeOperationResponse.
     */
    @POST("get-data-record")
    @Headers("Content-Type:application/json", "x-idfm-api-version:3")
    fun getDataRecord(@Header("X-IDFM-Target") hcebServiceTargetName: String,
                      @Body startGetDataRecordRequest: GetDataRecordRequest?): Observable<StartSeOperationResponse>

    @POST("start-se-operation")
    @Headers("Content-Type:application/json", "x-idfm-api-version:3")
    fun startSeOperation(@Header("X-IDFM-Target") hcebServiceTargetName: String,
                         @Body startSeOperationRequest: StartSeOperationRequest?): Observable<StartSeOperationResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path of
     * the base URL that the relative endpoints keep; only the JSON content type is sent, with no
     * version header.
     */
    @Headers("Content-Type:application/json")
    @POST("/event/sdk/event")
    fun event(@Body request: String?): Observable<ResponseBody>

    /**
     * Sends target, application id and ceb as headers; a null calypsoId makes Retrofit throw
     * IllegalArgumentException, because path values must not be null.
     */
    @GET("pending/{calypsoId}")
    @Headers("Content-Type:application/json", "x-idfm-api-version:3")
    fun getPendingOperations(@Header("X-IDFM-Target") hcebServiceTargetName: String,
                             @Header("X-IDFM-ApplicationId") applicationId: String, @Header("X-IDFM-CEB") ceb: String,
                             @Path("calypsoId") calypsoId: String?
    ): Observable<RetrievePendingOperationsResponse>

    /**
     * Refund request
     *
     * @param hcebServiceTargetName target of the request
     * @param applicationId The application ID of the client
     */
    @Headers("Content-Type:application/json", "x-idfm-api-version:3", "accept:application/json")
    @POST("refund")
    fun retrieveRefundableProducts(
            @Header("X-IDFM-Target") hcebServiceTargetName: String,
            @Header("X-IDFM-Support-code") savCode: String,
            @Header("X-IDFM-ApplicationId") applicationId: String,
            @Body NFCCardData: CalypsoCardReader?
    ): Observable<RefundableProductsResponse>

    /**
     * Sends refundLabel in a header named type and returns the undecoded ResponseBody, so the
     * caller parses the offer itself.
     */
    @Headers("Content-Type:application/json", "x-idfm-api-version:3", "accept:application/json")
    @POST("build")
    fun buildCommercialOffer(
            @Header("X-IDFM-Target") hcebServiceTargetName: String,
            @Header("type") refundLabel: String,
            @Header("X-IDFM-ApplicationId") applicationId: String,
            @Header("X-IDFM-SDK-ID") clientId: String,
            @Body NFCCardData: CalypsoCardReader?
    ): Observable<ResponseBody>

    /**
     * Form-encoded POST whose username and password go in the request body; it carries no version
     * or target headers.
     */
    @FormUrlEncoded
    @POST("login")
    fun login(@Field("username") username: String, @Field("password") password: String): Observable<LoginResponse>
}
