package app.booking3

import com.calberio.core.utilities.result.Result
import maps.LatLng2
import com.calberio.model.maas.data.booking.Booking
import org.mobilenativefoundation.store.store5.Store
import java.io.File

/**
 * Every call except bookingStore suspends, and each outcome comes wrapped in Result.
 */
interface BookingRepository {

    suspend fun fetchBookings(): Result<List<Booking>>

    /**
     * Cancelling takes the provider brand as well as the booking id.
     */
    suspend fun cancelBooking(id: String, brandId: String): Result<Unit>

    suspend fun refreshBookings(): Result<List<Booking>>

    /**
     * Downloads a document of the given booking and stores it locally.
     *
     * @param brandId The booking provider.
     * @param bookingId The identifier of the booking.
     * @param saveLocation Directory where the file should be saved.
     * @param fileName Name of the saved file.
     */
    suspend fun downloadTicket(
        brandId: String,
        bookingId: String,
        saveLocation: File,
        fileName: String,
    ): Result<File>

    suspend fun book(request: BookRequest): Result<String>

    /** Store of single bookings, keyed by a pair of identifiers. */
    fun bookingStore(): Store<Pair<String, String>, Result<Booking>>

    suspend fun validateCode(code: String, latLng: LatLng2?, brandId: String): Result<Unit>

    /**
     * Takes the same code, position and brand as validateCode, plus a usageKey.
     */
    suspend fun validateUsage(
        usageKey: String,
        code: String,
        latLng: LatLng2?,
        brandId: String,
    ): Result<Unit>
}
