package app.maas.booking

import android.content.Context
import app.bottombar.NavigationController
import com.calberio.core.utilities.result.Result
import java.util.Date
import maps.LatLng2

/**
 * The MaaS calls that the server actions, the forms and the action error handling make: bookings,
 * vehicle lock and return, provider accounts, invoices. [MaasRepositoryFeature] implements it.
 */
interface MaasRepository {

    /** Creates the user's account with the provider [brandId]. */
    suspend fun activateProvider(brandId: String): Result<Unit>

    suspend fun cancelBooking(id: String, brandId: String): Result<Unit>

    suspend fun returnWebservice(usageKey: String, code: String, latLng: LatLng2?, brandId: String): Result<Unit>

    fun clearPendingOperator(): Result<Unit>

    suspend fun refreshProviders()

    /** Opens the booking's invoice, downloading it first when it is not stored yet. */
    fun openLink(context: Context, brandId: String, bookingId: String)

    fun showBooking(navController: NavigationController, bookingId: String, brandId: String)

    /** Removes the stored provider token of [brandId]. */
    suspend fun unlinkProvider(brandId: String): Result<Unit>

    suspend fun bookWithPayment(
        itemId: String,
        stationId: String,
        brandId: String,
        callContext: String,
        sopId: String,
        paymentMeansFallbackId: Int?,
        engineType: String,
        quoteId: String,
        startDate: Date,
        endDate: Date,
    ): Result<String>

    suspend fun bookWithPeriod(
        itemId: String,
        stationId: String,
        brandId: String,
        callContext: String,
        startDate: Date,
        endDate: Date,
    ): Result<String>

    suspend fun lock(code: String, latLng: LatLng2?, brandId: String): Result<Unit>

    suspend fun book(itemId: String, stationId: String, brandId: String, callContext: String): Result<String>
}
