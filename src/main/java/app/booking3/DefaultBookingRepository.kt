/*
 * Implements the booking repository by forwarding calls to a remote data source and turning
 * booking responses into Booking models, using operator data taken from the network manager.
 * fetchBookings and refreshBookings share mapBookings, which drops any entry it cannot convert.
 * downloadTicket writes the returned bytes to a file, while book, cancel and the code checks
 * return the remote results unchanged. Single bookings come from one Store held for the
 * repository's lifetime, which caches each result in memory per key.
 */
package app.booking3

import logging.Logger2 as Logger
import app.booking.response.BookingResponse
import app.booking.response.toBooking
import com.calberio.core.utilities.result.Result
import com.calberio.model.maas.data.booking.Booking
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import java.io.File
import kotlin.time.Duration.Companion.seconds
import maps.LatLng2
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

internal class DefaultBookingRepository(
    private val remote: BookingRemoteDataSource,
    private val appNetworkManager: AppNetworkManager,
) : BookingRepository {

    override suspend fun fetchBookings(): Result<List<Booking>> {
        // A Result.Error from the remote call is returned as is; only a success goes through
        // mapping.
        return when (val response = remote.incomingBookings()) {
            is Result.Error -> response
            is Result.Success -> {
                // The mapped list can be shorter than response.data because entries that fail to
                // convert are dropped, and an empty response gives an empty success.
                val bookings = mapBookings(response.data)
                Result.Success(bookings)
            }
        }
    }

    override suspend fun cancelBooking(id: String, brandId: String) =
        remote.cancel(id = id, brandId = brandId)

    override suspend fun refreshBookings(): Result<List<Booking>> {
        // Same flow as fetchBookings, except that it reads ongoingBookings instead of
        // incomingBookings.
        return when (val response = remote.ongoingBookings()) {
            is Result.Error -> response
            is Result.Success -> {
                val bookings = mapBookings(response.data)
                Result.Success(bookings)
            }
        }
    }

    override suspend fun downloadTicket(
        brandId: String,
        bookingId: String,
        saveLocation: File,
        fileName: String
    ): Result<File> {
        // brandId is passed as providerId, and the invoice bytes become the ticket file.
        return when (val response = remote.downloadInvoice(providerId = brandId, bookingId = bookingId)) {
            is Result.Error -> response
            is Result.Success -> {
                // The path is built by joining saveLocation and fileName. writeBytes overwrites
                // any existing file, and its IO exceptions are not caught here.
                val file = File("$saveLocation/$fileName")
                file.writeBytes(response.data)
                Result.Success(file)
            }
        }
    }

    override suspend fun book(request: BookRequest): Result<String> =
        remote.book(request)

    /**
     * Returns the same Store on every call, so all callers share its 10-second memory cache.
     */
    override fun bookingStore(): Store<Pair<String, String>, Result<Booking>> =
        booking

    override suspend fun validateCode(
        code: String,
        latLng: LatLng2?,
        brandId: String
    ): Result<Unit> {
        return remote.lockWithCode(
            code,
            latLng,
            brandId
        )
    }

    override suspend fun validateUsage(
        usageKey: String,
        code: String,
        latLng: LatLng2?,
        brandId: String
    ): Result<Unit> {
        return remote.returnWithCode(
            usageKey,
            code,
            latLng,
            brandId
        )
    }

    /**
     * Re-read from appNetworkManager on every access, so each lookup uses the network's brands at
     * that moment.
     */
    private val operators: Map<String, AppNetwork.Operator>
        get() = appNetworkManager.network.brands

    // Bookings whose operator is unknown or that fail to map are logged and skipped.
    private fun mapBookings(responses: List<BookingResponse>): List<Booking> {
        return buildList {
            responses.forEach { response ->
                val booking = try {
                    // The !! throws when the provider is not a known brand. The catch below turns
                    // that throw, or any failure in toBooking, into a logged skip.
                    val brand = operators[response.provider]!!
                    response.toBooking(brand)
                } catch (e: Exception) {
                    // The log tag falls back to "Unknown" when simpleName is null, and the
                    // original exception is wrapped as the cause.
                    Logger.error(BookingResponse::class.simpleName ?: "Unknown", response, Exception(e))
                    null
                }
                // A null here marks an entry that was skipped.
                if (booking != null) {
                    this.add(booking)
                }
            }
        }
    }

    // Keyed by (bookingId, brandId); results are kept in memory for 10 seconds.
    private val booking = StoreBuilder.from(
        Fetcher.of<Pair<String, String>, Result<Booking>> {
            // The key's first element is the booking id and its second is the brand id, so callers
            // must build the Pair in that order.
            when (val result =
                remote.getBooking(
                    brandId = it.second,
                    id = it.first
                )
            ) {
                is Result.Error -> result
                is Result.Success -> {
                    val booking = result.data
                    // An unknown provider throws here instead of returning Result.Error, unlike
                    // the list mapping, which skips the entry.
                    val brand = operators[booking.provider]!!
                    Result.Success(booking.toBooking(brand))
                }
            }
        }
    ).cachePolicy(
        MemoryPolicy.builder<Pair<String, String>, Result<Booking>>().setExpireAfterWrite(10.seconds).build()
    ).build()

    companion object {}
}
