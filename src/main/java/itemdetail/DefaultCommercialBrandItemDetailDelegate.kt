package itemdetail

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.action.Action
import app.feature.modules.loadFragmentClass
import app.contextitems.ContextItemsProvider
import app.maas.booking.StringResources
import app.placedetail.DetailInfoItem
import app.placedetail.ItemDetailContext
import app.placedetail.ItemDetailInfo
import app.repository.carsharing.CarSharingRepository
import app.resources6.StringIds2
import app.text.TextValue
import app.util.ui.PriceFormatter
import bookinginfo.BookingInfoProvider
import com.calberio.core.utilities.result.Result
import kotlin.reflect.KClass
import provider.remote.ProviderRepository

/**
 * The item detail of [itemContext] as this app offers it: a booking is read from the booking
 * store ([BookingInfoProvider]); a brand counts as logged in once the user has signed in to its
 * provider ([ProviderRepository]'s login state); a car of the car-sharing form's search is one of the
 * cars the search found ([formCars]); a car-sharing station's car is one of the cars of the station picked
 * on the stations map ([carSharing]'s selected station). The taxi form, around and code sources of
 * the other versions are not in this app: those contexts answer an error.
 */
class DefaultCommercialBrandItemDetailDelegate(
    private val itemContext: ItemDetailContext,
    private val bookingInfo: BookingInfoProvider,
    private val providerRepository: ProviderRepository,
    private val formCars: ContextItemsProvider,
    private val carSharing: CarSharingRepository,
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

    /**
     * The car that the stations map opened (the context's id) among the cars of its selected station, found free for
     * the chosen period: its name, where it is, its seats and its price for that period.
     */
    override suspend fun getCarSharingStationItemDetail(androidContext: Context, callContext: String?): Result<ItemDetailInfo> {
        val carId = (itemContext as ItemDetailContext.CarSharingStation).stationId
        val station = carSharing.getSelectedStation()
        val car = station?.vehicles?.firstOrNull { it.id == carId }
            ?: return Result.Error(NoSuchElementException("No car $carId at the selected station"))
        val infos = mutableListOf<DetailInfoItem>()
        (car.location?.label ?: station.address)?.let { infos.add(DetailInfoItem(title = TextValue(StringResources.locationLabel), value = TextValue(it))) }
        car.seats?.let { infos.add(DetailInfoItem(title = TextValue(com.calberio.maas.R.string.maas_booking_seats_number), value = TextValue(it.toString()))) }
        car.price?.let { infos.add(DetailInfoItem(title = TextValue(StringIds2.price_label), value = TextValue(PriceFormatter.formatPrice(it, car.currency)))) }
        return Result.Success(
            ItemDetailInfo(
                car.id,
                if (car.brand != null && car.model != null) "${car.brand} ${car.model}" else car.name,
                description = car.category?.let { TextValue(it) },
                latLng = car.location?.latLng ?: station.position,
                brand = station.operator,
                infoList = infos,
                primaryAction = car.typeActions.firstOrNull { it.type == Action.ActionType.PRIMARY },
                secondaryActions = car.typeActions.filter { it.type == Action.ActionType.SECONDARY },
                infoAction = car.typeActions.firstOrNull { it.type == Action.ActionType.TERTIARY },
            )
        )
    }
}
