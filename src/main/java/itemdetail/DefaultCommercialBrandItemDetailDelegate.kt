package itemdetail

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.feature.modules.loadFragmentClass
import app.contextitems.ContextItemsProvider
import app.placedetail.ItemDetailContext
import app.placedetail.ItemDetailInfo
import bookinginfo.BookingInfoProvider
import com.calberio.core.utilities.result.Result
import kotlin.reflect.KClass
import provider.remote.ProviderRepository

/**
 * The item detail of [itemContext] as this app offers it: a booking is read from the booking
 * store ([BookingInfoProvider]); a brand counts as logged in once the user has signed in to its
 * provider ([ProviderRepository]'s login state); a car of the car-sharing form's search is one of the
 * cars the search found ([formCars]). The taxi form, around, code and car-sharing station sources of
 * the other versions are not in this app: those contexts answer an error.
 */
class DefaultCommercialBrandItemDetailDelegate(
    private val itemContext: ItemDetailContext,
    private val bookingInfo: BookingInfoProvider,
    private val providerRepository: ProviderRepository,
    private val formCars: ContextItemsProvider,
) : CommercialBrandItemDetailDelegate, CodeValidationDelegate {

    private val items = MutableLiveData<List<ItemDetailInfo>>()
    private val selectedPosition = MutableLiveData<Int>()

    override fun getContext(): ItemDetailContext = itemContext

    override fun itemsDetailLiveData(): MutableLiveData<List<ItemDetailInfo>> = items

    override fun selectedPositionLiveData(): MutableLiveData<Int> = selectedPosition

    override suspend fun getBookingItemDetail(androidContext: Context): Result<ItemDetailInfo> {
        val booking = itemContext as ItemDetailContext.Booking
        return bookingInfo.getBookingInfo(androidContext, booking.reference, booking.secondary)
            ?.let { Result.Success(it) }
            ?: Result.Error(NoSuchElementException("No booking ${booking.reference} of ${booking.secondary}"))
    }

    override suspend fun checkBrandLogin(brandId: String): Result<Unit> =
        if (providerRepository.getProviderLoginState(brandId) != null) Result.Success(Unit)
        else Result.Error(IllegalStateException("Not signed in to $brandId"))

    /** The code screen, named as the app names its screens. */
    override fun detailFragmentClass(): KClass<out Fragment> = loadFragmentClass("pincode.PinCodeFragment").kotlin

    private fun unsupported() = Result.Error(IllegalStateException("This module is not able to satisfy this request"))

    /** The car [id] of the search, or every car it found when none has that id. */
    override suspend fun getFormCarItemsDetail(androidContext: Context, id: String, callContext: String?, date: String?): Result<List<ItemDetailInfo>> {
        val cars = formCars.loadItems(androidContext)
        if (cars.isEmpty()) return Result.Error(NoSuchElementException("No car found by the search"))
        return Result.Success(cars.filter { it.id == id }.ifEmpty { cars })
    }

    override suspend fun getFormTaxiItemsDetail(androidContext: Context) = unsupported()

    override suspend fun getAroundCarItemDetail(callContext: String?, date: String?) = unsupported()

    override suspend fun getAroundBikeItemDetail() = unsupported()

    override suspend fun getAroundTalnoTorItemDetail() = unsupported()

    override suspend fun getUnlockCodeItemDetail() = unsupported()

    override suspend fun getLockCodeItemDetail() = unsupported()

    override suspend fun getReturnCodeItemDetail() = unsupported()

    override suspend fun getAuthCodeItemDetail() = unsupported()

    override suspend fun getCarSharingStationItemDetail(androidContext: Context, callContext: String?) = unsupported()
}
