/*
 * Implements MaasRepository mostly by forwarding calls to the booking, provider and interaction
 * repositories and returning their Result as is. The three booking entry points all end in
 * bookingRepository.book: two build a BookRequest from the given dates and ids, while book starts
 * from the request held by the car form. openLink and showBooking act on Android directly,
 * starting the invoice service or navigating on a background coroutine.
 */
package app.maas.booking

import android.content.Context
import android.content.Intent
import app.booking3.BookRequest
import app.bottombar.NavigationController
import app.core.result.CoroutinesDispatcherProvider
import app.feature.modules.FeatureNavigation
import app.interaction.repository.InteractionRepository
import app.maas.remote.MaasRemote
import app.placedetail.ItemDetailContext
import app.util.bundleOf
import app.util.formatIsoOffset
import app.booking3.BookingRepository
import com.calberio.core.utilities.result.Result
import com.calberio.maas.booking.service.InvoiceDownloaderService
import com.calberio.model.core.data.network.AppNetworkManager
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import maps.LatLng2
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import provider.remote.ProviderRepository

class MaasRepositoryFeature(private val bookingRepository: BookingRepository,
                            private val interactionRepository: InteractionRepository,
                            private val providerRepository: ProviderRepository,
                            private val qrCodeRepository: MaasRemote,
                            private val appNetworkManager: AppNetworkManager,
                            private val dispatcher: CoroutinesDispatcherProvider) : MaasRepository {

    companion object {}

    /**
     * Activation here only fetches the brand's providers; no other state is changed in this
     * method.
     */
    override suspend fun activateProvider(brandId: String): Result<Unit> {
        return providerRepository.fetchBrandProviders(brandId)
    }

    override suspend fun cancelBooking(id: String, brandId: String): Result<Unit> {
        return bookingRepository.cancelBooking(id, brandId)
    }

    override suspend fun returnWebservice(
        usageKey: String,
        code: String,
        latLng: LatLng2?,
        brandId: String
    ): Result<Unit> {
        return bookingRepository.validateUsage(usageKey, code, latLng, brandId)
    }

    /**
     * The setter's outcome is not checked, so success is always returned.
     */
    override fun clearPendingOperator(): Result<Unit> {
        providerRepository.setProviderLoginState(null)
        return Result.Success(Unit)
    }

    override suspend fun refreshProviders() {
        // Asks the Store to fetch providers from its source instead of serving cached data; the
        // fetched value is discarded here.
        providerRepository.providers.fresh(false)
    }

    override fun openLink(
        context: Context,
        brandId: String,
        bookingId: String
    ) {
        // Only when openExistingInvoice returns false is the downloader service started, carrying
        // the booking and brand as intent extras.
        if (!InvoiceDownloaderService.openExistingInvoice(context, brandId, bookingId)) {
            val intent = Intent(context, InvoiceDownloaderService::class.java)
            InvoiceDownloaderService.putBookingExtras(intent, bookingId, brandId)
            context.startService(intent)
        }
    }

    override fun showBooking(
        navController: NavigationController,
        bookingId: String,
        brandId: String
    ) {
        // The new IO scope belongs to no lifecycle, so cancelling the caller does not stop this
        // sequence; back navigation runs before the pause and the detail screen is opened after
        // it.
        CoroutineScope(Dispatchers.IO).launch {
            navController.navigateBack()
            delay(100) // lets the back navigation complete first
            // The destination fragment is named by a string, so the compiler does not check that
            // the class exists.
            FeatureNavigation.navigateToFragment(navController,
                "com.is.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment",
                bundleOf("itemContext" to ItemDetailContext.Booking(bookingId, brandId)))
        }
    }

    override suspend fun unlinkProvider(brandId: String): Result<Unit> {
        return providerRepository.deleteProviderToken(brandId)
    }

    /**
     * Maps the item to the vehicle id, the station to the start location and the brand to the
     * provider; callContext does not enter the request.
     */
    override suspend fun bookWithPayment(
        itemId: String,
        stationId: String,
        brandId: String,
        callContext: String,
        sopId: String,
        paymentMeansFallbackId: Int?,
        engineType: String,
        quoteId: String,
        startDate: Date,
        endDate: Date
    ): Result<String> {
        // Both dates are sent as ISO strings with an offset.
        val body = BookRequest(endDate = endDate.formatIsoOffset(),
            provider = brandId,
            startDate = startDate.formatIsoOffset(),
            startLocation = BookRequest.StartLocation(stationId),
            vehicleId = itemId,
            sopId = sopId,
            paymentMeansFallbackId = paymentMeansFallbackId,
            engineType = engineType,
            quoteId = quoteId)
        return bookingRepository.book(body)
    }

    override suspend fun bookWithPeriod(
        itemId: String,
        stationId: String,
        brandId: String,
        callContext: String,
        startDate: Date,
        endDate: Date
    ): Result<String> {
        // Unlike bookWithPayment, this request sets no payment source, payment means, engine type or
        // quote.
        val body = BookRequest(endDate = endDate.formatIsoOffset(),
            provider = brandId,
            startDate = startDate.formatIsoOffset(),
            startLocation = BookRequest.StartLocation(stationId),
            vehicleId = itemId)
        return bookingRepository.book(body)
    }

    /**
     * Locking is done through code validation; the optional location is passed on unchanged.
     */
    override suspend fun lock(
        code: String,
        latLng: LatLng2?,
        brandId: String
    ): Result<Unit> {
        return bookingRepository.validateCode(code, latLng, brandId)
    }

    override suspend fun book(
        itemId: String,
        stationId: String,
        brandId: String,
        callContext: String
    ): Result<String> {
        // The car-form request object is changed in place: its vehicle, start location and
        // provider are replaced, and its other fields are sent as the form left them.
        val bookRequest = interactionRepository.getBookRequestFromCarForm()
        bookRequest.vehicleId = itemId
        bookRequest.startLocation = BookRequest.StartLocation(stationId)
        bookRequest.provider = brandId
        return bookingRepository.book(bookRequest)
    }
}
