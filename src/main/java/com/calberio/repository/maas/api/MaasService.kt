/*
 * Declares the Retrofit endpoints of the mobility booking backend, each path rooted at
 * networks/{networkId}, covering booking lists and details, cancellation, car, taxi and on-demand
 * booking, provider login and OAuth linking, searches, vehicle use, lock and return, and service
 * and tariff lookups. Every method is a suspend call that returns the raw Retrofit Response, so
 * non-2xx statuses reach the caller as values to inspect rather than as exceptions, while
 * transport failures still throw. The interface holds no state; the base URL, authentication and
 * body conversion come from the Retrofit instance that builds its implementation.
 */
package com.calberio.repository.maas.api

import app.booking.response.BookingResponse
import app.booking.response.BookingResponseWrapper
import app.booking.response.CarSharingSearchRequest
import app.booking.response.CarsharingStationSearchFormResponse
import app.booking.response.CarsharingStationSearchResponse
import app.booking.response.InteractionResponse
import app.booking.response.ProviderResponse
import app.booking.response.QrCodeSearchRequest
import app.booking.response.SearchResponse
import app.booking.response.ServicesResponse
import app.booking.response.VehiclePriceTableResponse
import com.calberio.model.maas.data.booking.Booking.Status as BookingStatus
import app.booking2.BookResponse
import app.booking3.BookRequest
import app.booking3.BookTaxiRequest
import app.booking3.BookTodRequest
import app.booking3.BookVirtualTodRequest
import app.booking3.ReturnRequest
import app.booking3.UseRequest
import app.search.TodSearchRequest as SearchRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import taxi.TaxiSearchResponse

interface MaasService {

    @GET("networks/{networkId}/bookings")
    suspend fun getBookingsAsync(@Path("networkId") networkId: Int, @Query("statuses") statuses: List<@JvmSuppressWildcards BookingStatus>): Response<BookingResponseWrapper>

    /**
     * page and pageSize go out exactly as given; no range or base for page numbering is enforced
     * on this side.
     */
    @GET("networks/{networkId}/bookings/active")
    suspend fun getActiveBookingsAsync(@Path("networkId") networkId: Int, @Query("page") page: Int, @Query("pageSize") pageSize: Int): Response<BookingResponseWrapper>

    /**
     * Same paging query as the active list, on the past path.
     */
    @GET("networks/{networkId}/bookings/past")
    suspend fun getPastBookingsAsync(@Path("networkId") networkId: Int, @Query("page") page: Int, @Query("pageSize") pageSize: Int): Response<BookingResponseWrapper>

    /**
     * A booking is addressed by the pair of provider and booking id, and both segments are
     * required to build the URL.
     */
    @GET("networks/{networkId}/bookings/{provider}/{bookingId}")
    suspend fun getBookingAsync(@Path("networkId") networkId: Int, @Path("provider") providerId: String, @Path("bookingId") bookingId: String): Response<BookingResponse>

    /**
     * The brandId argument fills the {provider} segment, so it must carry the same value that
     * getBookingAsync takes as providerId for that booking; with a Unit body, success is read only
     * from the status code.
     */
    @DELETE("networks/{networkId}/bookings/{provider}/{bookingId}")
    suspend fun cancelAsync(@Path("networkId") networkId: Int, @Path("provider") brandId: String, @Path("bookingId") bookingId: String): Response<Unit>

    /**
     * Posts the same BookTaxiRequest body as bookTaxiAsync but to the validation path and expects
     * no body, so the outcome is carried by the HTTP status alone.
     */
    @POST("networks/{networkId}/bookings/validation/taxi")
    suspend fun verifyBookTaxyAsync(@Path("networkId") networkId: Int, @Body bookTaxiRequest: BookTaxiRequest): Response<Unit>

    /**
     * Posts to the bookings collection path itself, the same path getBookingsAsync reads with GET.
     */
    @POST("networks/{networkId}/bookings")
    suspend fun bookCarAsync(@Path("networkId") networkId: Int, @Body bookRequest: BookRequest): Response<BookResponse>

    @GET("networks/{networkId}/invoice/{provider}/{bookingId}")
    @Headers("Accept: application/pdf")
    @Streaming
    suspend fun downloadInvoiceAsync(@Path("networkId") networkId: Int, @Path("provider") providerId: String, @Path("bookingId") bookingId: String): Response<ResponseBody>

    @POST("networks/{networkId}/bookings/taxi")
    suspend fun bookTaxiAsync(@Path("networkId") networkId: Int, @Body bookTaxiRequest: BookTaxiRequest): Response<BookResponse>

    /**
     * On-demand booking yields a list of BookResponse, unlike car and taxi booking, which yield a
     * single one.
     */
    @POST("networks/{networkId}/bookings/tod")
    suspend fun bookTodAsync(@Path("networkId") networkId: Int, @Body bookTodRequest: BookTodRequest): Response<List<BookResponse>>

    /**
     * Same list result as bookTodAsync; only the request type and path differ.
     */
    @POST("networks/{networkId}/bookings/virtual-tod")
    suspend fun bookVirtualTodAsync(@Path("networkId") networkId: Int, @Body bookTodRequest: BookVirtualTodRequest): Response<List<BookResponse>>

    @GET("networks/{networkId}/interactions/{interaction}")
    suspend fun getInteractionAsync(@Path("networkId") networkId: Int, @Path("interaction") interaction: String): Response<InteractionResponse>

    /**
     * Provider-scoped variant of getInteractionAsync: the provider segment is inserted before
     * interactions.
     */
    @GET("networks/{networkId}/providers/{provider}/interactions/{interaction}")
    suspend fun getProviderInteractionAsync(@Path("networkId") networkId: Int, @Path("provider") providerId: String, @Path("interaction") interaction: String): Response<InteractionResponse>

    /**
     * The untyped map becomes the request body as is, so its keys and value types are not checked
     * at compile time; the same holds for the login and taxi search posts below.
     */
    @POST("networks/{networkId}/search")
    suspend fun customInteractionPostAsync(@Path("networkId") networkId: Int, @Body interactionRequest: HashMap<String, Any>): Response<SearchResponse>

    @POST("networks/{networkId}/providers/{provider}/basic/token")
    suspend fun postLoginFormAsync(@Path("networkId") networkId: Int, @Path("provider") providerId: String, @Body interactionRequest: HashMap<String, Any>): Response<InteractionResponse>

    @POST("networks/{networkId}/taxi/search")
    suspend fun postTaxiInteractionAsync(@Path("networkId") networkId: Int, @Body interactionRequest: HashMap<String, Any>): Response<TaxiSearchResponse>

    /**
     * The body is typed Any, so its shape is whatever the converter produces.
     */
    @GET("networks/{networkId}/providers/{providerId}/oauth/authorize")
    suspend fun sendAuthorizeProviderAsync(@Path("networkId") networkId: Int, @Path("providerId") providerId: String): Response<Any>

    /**
     * code and verifierCode are non-null, so both query parameters are always sent.
     */
    @GET("networks/{networkId}/providers/{providerId}/oauth/token")
    suspend fun sendAuthTokenAsync(@Path("networkId") networkId: Int, @Path("providerId") providerId: String, @Query("code") code: String, @Query("verifierCode") verifierCode: String): Response<Unit>

    @DELETE("networks/{networkId}/providers/{providerId}/oauth/token")
    suspend fun deleteAuthTokenAsync(@Path("networkId") networkId: Int, @Path("providerId") providerId: String): Response<Any>

    @POST("networks/{networkId}/providers/{provider}/user")
    suspend fun createServiceAccountAsync(@Path("networkId") networkId: Int, @Path("provider") providerId: String): Response<Any>

    @POST("networks/{networkId}/carsharingstations/search")
    suspend fun carsharingStationsSearch(@Path("networkId") networkId: Int, @Body parameter: CarSharingSearchRequest): Response<CarsharingStationSearchResponse>

    @GET("networks/{networkId}/carsharing/form/search")
    suspend fun carsharingStationsSearchForm(@Path("networkId") networkId: Int): Response<CarsharingStationSearchFormResponse>

    /**
     * Form, trip search and QR code search results are typed Any and leave parsing to the caller.
     */
    @GET("networks/{networkId}/forms/search/{todType}")
    suspend fun getTodForm(@Path("networkId") networkId: Int, @Path("todType") todType: String): Response<Any>

    /**
     * SearchRequest here is TodSearchRequest, renamed by the import alias.
     */
    @POST("networks/{networkId}/search/tod")
    suspend fun searchTodTrips(@Path("networkId") networkId: Int, @Body request: SearchRequest): Response<Any>

    @GET("networks/{networkId}/services/details/{provider}")
    suspend fun getProviderDetails(@Path("networkId") networkId: Int, @Path("provider") providerId: String): Response<ProviderResponse>

    @GET("networks/{networkId}/services/providers/search/qrcode")
    suspend fun providersSupportingQrCodeAsync(@Path("networkId") networkId: Int): Response<List<ProviderResponse>>

    @POST("networks/{networkId}/qrcode/search")
    suspend fun qrCodeSearchAsync(@Path("networkId") networkId: Int, @Body request: QrCodeSearchRequest): Response<Any>

    /**
     * useAsync and lockAsync send the same UseRequest body; use returns a BookResponse while lock
     * returns none.
     */
    @POST("networks/{networkId}/use")
    suspend fun useAsync(@Path("networkId") networkId: Int, @Body request: UseRequest): Response<BookResponse>

    @POST("networks/{networkId}/lock")
    suspend fun lockAsync(@Path("networkId") networkId: Int, @Body request: UseRequest): Response<Unit>

    @POST("networks/{networkId}/return")
    suspend fun returnAsync(@Path("networkId") networkId: Int, @Body request: ReturnRequest): Response<Unit>

    @GET("networks/{networkId}/services/highlight")
    suspend fun getServicesHighlightAsync(
        @Path("networkId") networkId: Int,
    ): Response<ServicesResponse>

    @GET("networks/{networkId}/services")
    suspend fun getServicesAsync(
        @Path("networkId") networkId: Int,
        @Query("light") light: Boolean,
    ): Response<ServicesResponse>

    /**
     * operatorId and vehicleName are path segments that Retrofit URL-encodes, so names containing
     * spaces or slashes still stay within their own segments.
     */
    @GET("networks/{networkId}/tariffs/{operatorId}/{vehicleName}")
    suspend fun getPriceTableForOperator(
        @Path("networkId") networkId: Int,
        @Path("operatorId") operatorId: String,
        @Path("vehicleName") vehicleName: String,
    ): Response<VehiclePriceTableResponse>
}
