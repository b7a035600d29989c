/*
 * Turns booking-related MaasService calls into Result values for callers. Each public method hands
 * its arguments to a private request method that makes one service call. That request method maps
 * a successful response to Result.Success and passes any other response to toErrorResult. The
 * public method then turns anything thrown on that path into an error Result. Booking, lock and
 * return failures use localized text from resources, while the other calls use fixed English
 * messages. No state is kept between calls, and appNetwork.id is read again on every request.
 */
package app.booking3

import android.content.res.Resources
import app.booking.response.BookingResponse
import com.calberio.model.maas.data.booking.Booking.Status as BookingStatus
import app.core.result.isNetworkError
import app.core.result.toErrorResult
import logging.Logger2
import app.maas.BookingStrings
import app.resources6.StringIds2
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.maas.api.MaasService
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import java.io.IOException
import maps.LatLng2
import kotlin.coroutines.cancellation.CancellationException

/**
 * Remote calls for bookings, all scoped to appNetwork.id. Public methods return a Result instead
 * of throwing: each one catches Exception but cancellation and turns it into a Failure through
 * toExceptionResult.
 */
class BookingRemoteDataSource(private val appNetwork: AppNetworkManager,
    private val service: MaasService,
    private val resources: Resources
){
    /**
     * page and pageSize are passed through unchanged; no range check is done here, so zero or
     * negative values reach the service as given.
     */
    suspend fun getActiveBookings(page: Int, pageSize: Int): Result<List<BookingResponse>> {
        return try {
            requestActiveBookings(page, pageSize)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            toExceptionResult(e) { "Unable to load active bookings" }
        }
    }

    private suspend fun requestActiveBookings(page: Int, pageSize: Int): Result<List<BookingResponse>> {
        val response = service.getActiveBookingsAsync(appNetwork.id, page, pageSize)

        // A successful response with no body, or with a body whose bookings is null, yields an
        // empty list rather than an error.
        return if (response.isSuccessful) {
            Result.Success(response.body()?.bookings ?: emptyList())
        } else {
            response.toErrorResult()
        }
    }

    suspend fun getPastBookings(page: Int, pageSize: Int): Result<List<BookingResponse>> {
        return try {
            requestPastBookings(page, pageSize)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            toExceptionResult(e) { "Unable to load active bookings" }
        }
    }

    private suspend fun requestPastBookings(page: Int, pageSize: Int): Result<List<BookingResponse>> {
        val response = service.getPastBookingsAsync(appNetwork.id, page, pageSize)

        return if (response.isSuccessful) {
            Result.Success(response.body()?.bookings ?: emptyList())
        } else {
            response.toErrorResult()
        }
    }

    suspend fun book(request: BookRequest): Result<String> {
        // The string is looked up before the try, so the lambda below only captures it; if this
        // lookup throws, the exception leaves book directly instead of becoming a Result.
        val errorMessage = resources.getString(StringIds2.server_error)
        return try {
            requestNewBooking(request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            toExceptionResult(e) { errorMessage }
        }
    }

    suspend fun getBooking(id: String, brandId: String): Result<BookingResponse> {
        return try {
            requestBooking(id, brandId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            toExceptionResult(e) { "Unable to load ongoing bookings" }
        }
    }

    suspend fun cancel(id: String, brandId: String): Result<Unit> {
        return try {
            requestBookingCancel(id, brandId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            toExceptionResult(e) { "Error canceling booking" }
        }
    }

    private suspend fun requestBooking(id: String, brandId: String): Result<BookingResponse> {
        // The service takes brandId before the booking id, the reverse of this method's parameter
        // order.
        val response = service.getBookingAsync(appNetwork.id, brandId, id)

        return if (response.isSuccessful) {
            // A successful response with a null body throws NullPointerException here, which
            // getBooking catches and reports through toExceptionResult.
            Result.Success(response.body()!!)
        } else {
            response.toErrorResult()
        }
    }

    suspend fun ongoingBookings(): Result<List<BookingResponse>> {
        return try {
            // REQUESTED bookings count as ongoing along with ONGOING ones, and both statuses go
            // out in a single request.
            requestBookingsWithStatus(arrayOf(BookingStatus.ONGOING, BookingStatus.REQUESTED))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            toExceptionResult(e) { "Unable to load ongoing bookings" }
        }
    }

    suspend fun incomingBookings(): Result<List<BookingResponse>> {
        return try {
            // Only CONFIRMED bookings count as incoming.
            requestBookingsWithStatus(arrayOf(BookingStatus.CONFIRMED))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            toExceptionResult(e) { "Unable to load incoming bookings" }
        }
    }

    suspend fun lockWithCode(code: String, latLng: LatLng2?, brandId: String): Result<Unit> {
        val errorMessage = resources.getString(StringIds2.server_error)
        return try {
            // A null latLng sends both coordinates as null; a present one is split into separate
            // latitude and longitude values.
            requestLockVehicle(UseRequest(brandId, code, latLng?.latitude, latLng?.longitude))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            toExceptionResult(e) { errorMessage }
        }
    }

    suspend fun returnWithCode(usageKey: String, code: String, latLng: LatLng2?, brandId: String): Result<Unit> {
        val errorMessage = resources.getString(StringIds2.server_error)
        return try {
            // Error text is handled as in lockWithCode; usageKey and code are passed through
            // untouched.
            requestReturnVehicle(ReturnRequest(brandId, usageKey, code, latLng?.latitude, latLng?.longitude))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            toExceptionResult(e) { errorMessage }
        }
    }

    suspend fun downloadInvoice(providerId: String, bookingId: String): Result<ByteArray> {
        return try {
            downloadInvoiceRequest(providerId, bookingId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            toExceptionResult(e) { "Unable to download invoice" }
        }
    }

    private suspend fun requestNewBooking(bookingRequest: BookRequest): Result<String> {
        val response = service.bookCarAsync(appNetwork.id, bookingRequest)

        return if (response.isSuccessful) {
            // Both the body and its bookingId are asserted non-null, so either being null throws,
            // and book then reports it with the server-error text.
            val bookingId = response.body()!!.bookingId!!
            Result.Success(bookingId)
        } else {
            // On a failed response, the localized server-error text is wrapped in an IOException
            // and handed to toErrorResult along with the response.
            val message = resources.getString(StringIds2.server_error)
            val error = IOException(message)
            response.toErrorResult(error)
        }
    }

    private suspend fun requestBookingCancel(id: String, brandId: String): Result<Unit> {
        val response = service.cancelAsync(appNetwork.id, brandId, id)

        return if (response.isSuccessful) {
            Result.Success(Unit)
        } else {
            response.toErrorResult()
        }
    }

    private suspend fun requestLockVehicle(useRequest: UseRequest): Result<Unit> {
        val response = service.lockAsync(appNetwork.id, useRequest)

        return if (response.isSuccessful) {
            Result.Success(Unit)
        } else {
            // Lock failures get their own localized message rather than the generic server error.
            val error = IOException(resources.getString(BookingStrings.LOCK_VEHICLE_ERROR))
            response.toErrorResult(error)
        }
    }

    private suspend fun requestReturnVehicle(returnRequest: ReturnRequest): Result<Unit> {
        val response = service.returnAsync(appNetwork.id, returnRequest)

        return if (response.isSuccessful) {
            Result.Success(Unit)
        } else {
            // Return failures likewise use a dedicated localized message.
            val error = IOException(resources.getString(BookingStrings.RETURN_VEHICLE_ERROR))
            response.toErrorResult(error)
        }
    }

    private suspend fun downloadInvoiceRequest(providerId: String, bookingId: String): Result<ByteArray> {
        val response = service.downloadInvoiceAsync(appNetwork.id, providerId, bookingId)

        return if (response.isSuccessful) {
            // Reading the body can throw, and downloadInvoice catches that. A missing body becomes
            // Result.Error carrying NoDataException rather than an empty array.
            response.body()
                .let { body -> body?.bytes() }
                ?.let { Result.Success(it) } ?: Result.Error(NoDataException())
        } else {
            response.toErrorResult()
        }
    }

    private suspend fun requestBookingsWithStatus(statuses: Array<BookingStatus>): Result<List<BookingResponse>> {
        // The array is copied into a list for the service call, keeping the caller's order, e.g.
        // ONGOING then REQUESTED.
        val response = service.getBookingsAsync(appNetwork.id, statuses.toList())

        return if (response.isSuccessful) {
            Result.Success(response.body()?.bookings ?: emptyList())
        } else {
            response.toErrorResult()
        }
    }

    // Logs the exception and wraps it into a failure, using a fixed message when there is no connection.
    private inline fun <reified T : Any> toExceptionResult(e: Exception, message: () -> String): Result<T> {
        // Every exception that reaches this point is logged, whatever its type.
        Logger2.logException(e)
        if (e is JsonParseException) {
            // T is the payload type of the returned Result, so a parse failure in ongoingBookings
            // is logged under kotlin.collections.List and one in cancel under kotlin.Unit.
            Logger2.logError(T::class.qualifiedName!!, "Parsing failed", e)
        }
        // A network error replaces the caller's message with a fixed one, and message() is then
        // never invoked. For example, getBooking failing offline reports "No internet connection"
        // rather than "Unable to load ongoing bookings".
        return Result.Error(NetworkCallException(if (e.isNetworkError()) "No internet connection" else message(), e))
    }
}
