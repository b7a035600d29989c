/*
 * Supplies item-detail data for a pin-code screen by wrapping another BookingDataSource. Any
 * member not overridden here goes to the delegate through Kotlin interface delegation. The
 * overrides build ItemDetailInfo values from several sources: brands held by the network manager,
 * an SMS connection, car-sharing form info, and booking, station and taxi providers. Most getters
 * first cast `context` or `delegate.context` to one ItemDetailContext subtype, so each can only be
 * called while the current context is that subtype; otherwise it throws ClassCastException.
 */
package app.maas.brand

import android.content.Context
import android.content.res.Resources
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import booking.BookingDataSource
import carsharing.form.CarsharingFormInfoUseCase
import carsharing.form.LocalFormItemMapper
import kotlin.reflect.KClass
import app.contextitems.ContextItemsProvider
import login.ProviderLoginChecker
import sms.SmsConnector
import carsharing.CarSharingVehicleInfo
import app.placedetail.DetailInfoItem
import app.placedetail.ItemDetailContext
import app.placedetail.ItemDetailContext.AuthCode
import app.placedetail.ItemDetailContext.LockCode
import app.placedetail.ItemDetailContext.ReturnCode
import app.placedetail.ItemDetailContext.UnlockCode
import app.placedetail.ItemDetailInfo
import app.bottombar.NavFragment
import strings.StringIds
import booking.BookingInfoProvider
import pincode.PinCodeFragment
import action.ServerAction.Action
import action.ServerAction.ActionLabel
import action.ServerAction.ActionType
import type.StringResource

class CommercialBrandItemDetailMaas(
    private val delegate: BookingDataSource,
    private val resources: Resources,
    private val getCars : ContextItemsProvider,
    private val getTaxis : LocalFormItemMapper,
    private val getBooking : BookingInfoProvider,
    private val getCarSharingStationVehicleInfo : CarSharingVehicleInfo,
    private val formInfo : CarsharingFormInfoUseCase,
    private val connectSms: SmsConnector,
    private val checkProviderLogin: ProviderLoginChecker,
    private val appNetworkManager: AppNetworkManager
) : BookingDataSource by delegate {

    /**
     * Every item handled by this source opens in PinCodeFragment, whatever the context holds.
     */
    override fun getViewModelClass(): KClass<out NavFragment> {
        return PinCodeFragment::class
    }

    override suspend fun getDetail() = delegate.getDetail()
    override suspend fun getDefaultInfo() = delegate.getDefaultInfo()

    override fun observeCount() = delegate.observeCount()

    override fun observeCars() = delegate.observeCars()
    /**
     * Reads the brand collection from the network manager again on each call, so lookups see its
     * current contents; a key with no brand yields null.
     */
    fun getBrands() = appNetworkManager.network.brands

    /**
     * The AuthCode code is used twice: first to open the SMS connection, then as the key for the
     * brand lookup. An Error from the connection is returned as is, and no brand lookup happens.
     */
    override suspend fun getAuthCodeInfo(): Result<ItemDetailInfo> {

        val connection = connectSms.connect((context as AuthCode).code)
        if (connection is Result.Error) {
            return connection
        }

        val brands = getBrands()

        val brand = brands[(context as AuthCode).code]
        // This bare `!!` throws NullPointerException when no brand has this code; otherwise it
        // smart-casts `brand` to non-null for the code below.
        brand!!

        return Result.Success(
            ItemDetailInfo(
                id = "1",
                name = brand.name,
                status = StringResource(StringIds.codeStatus),
                brand = brand,
                icon = null,
                primaryAction = Action.Extended(
                    type = ActionType.PRIMARY,
                    enabled = true,
                    label = ActionLabel(null, StringIds.codeActionLabel),
                    "",
                    brand.id,
                    null
                ),
                secondaryActions = emptyList(),
                footer = null
            )
        )
    }

    /**
     * Requires a Booking context and passes its reference and secondary values to the provider. A
     * null from the provider throws through `!!`, so this never returns Result.Error.
     */
    override suspend fun getBookingInfo(androidContext: Context): Result<ItemDetailInfo> {
        val ctxt = (context as ItemDetailContext.Booking)
        return Result.Success(
            getBooking.fetch(
                androidContext,
                ctxt.reference,
                ctxt.secondary
            )!!
        )
    }

    /**
     * Loads the context items, then appends the car-sharing form rows to each item's own mutable
     * infoList, so every returned item carries the same trailing rows.
     */
    override suspend fun getSearchCarsInfo(
        androidContext: Context,
        id: String,
        callContext: String,
        date: String
    ): Result<List<ItemDetailInfo>> {
        // Acts only as a precondition: throws unless the context is a Form.
        context as ItemDetailContext.Form
        val list = getCars.loadItems(androidContext).also {
            it.forEach {
                val items = it.infoList
                // The cast to Result.Success throws ClassCastException if the form info call
                // returns an Error, and the whole method fails with it.
                items.addAll(
                    (formInfo("search-car-sharing") as Result.Success<List<Pair<StringResource, StringResource>>>).data.map { (k, v) ->
                        DetailInfoItem(
                            title = k,
                            subtitle = v
                        )
                    })
            }
        }

        // Narrows the result to the requested item when it is among the loaded ones
        val item = list.firstOrNull { it.id == id }
        // With loaded ids a, b and c, asking for b returns [b], while asking for z returns all
        // three items.
        return if (item != null) Result.Success(listOf(item)) else Result.Success(list)
    }

    override suspend fun getPlaceCarInfo(
        callContext: String,
        date: String
    ): Result<ItemDetailInfo> {
        // An Error from the delegate is returned unchanged; only a Success is changed, in place.
        val result = delegate.getPlaceCarInfo(callContext, date)
        if (result is Result.Success) {
            val data = result.data
            val infoList = data.infoList

            // Inserting at index 0 puts the form rows ahead of the rows the delegate supplied, so
            // they come first.
            infoList.addAll(0,
                (formInfo("search-car-sharing") as Result.Success<List<Pair<StringResource, StringResource>>>).data.map { (k, v) ->
                    DetailInfoItem(title = k, subtitle = v)
                })
        }

        return result
    }

    /**
     * Requires a Form context; the locally mapped taxi items are always wrapped in Success.
     */
    override suspend fun getFormItems(androidContext: Context): Result<List<ItemDetailInfo>> {
        context as ItemDetailContext.Form
        return Result.Success(getTaxis.mapLocalItems(androidContext))
    }

    override suspend fun getCarSharingInfo(androidContext: Context, callContext: String): Result<ItemDetailInfo> {
        // The station id comes from `delegate.context`, which must be a CarSharingStation, and the
        // vehicle provider's Result is returned directly.
        return getCarSharingStationVehicleInfo.getInfo(
            androidContext,
            (delegate.context as ItemDetailContext.CarSharingStation).stationId
        )
    }

    /**
     * Answers only with the provider's login check for this brand.
     */
    override fun getOperatorInfo(brandId: String): Result<Unit> {
        return checkProviderLogin.check(brandId)
    }

    /**
     * The brand id is read from `delegate.context` but the code from `context`, and both must be
     * LockCode. The code becomes the item name, and the primary action is an Action.Simple.
     */
    override fun getLockCodeInfo(): Result<ItemDetailInfo> {
        val brands = getBrands()
        val brand = brands[(delegate.context as LockCode).brandId]
        val code = (context as LockCode).code

        brand!!
        return Result.Success(
            ItemDetailInfo(
                id = "1",
                name = code,
                status = null,
                description = null,
                brand = brand,
                icon = null,
                primaryAction = Action.Simple(
                    type = ActionType.PRIMARY,
                    enabled = true,
                    label = ActionLabel(null, StringIds.codeActionLabel),
                    "",
                    brand.id,
                    null
                ),
                secondaryActions = emptyList(),
                footer = null
            )
        )
    }

    /**
     * Both the brand id and the code come from `delegate.context`. The primary action is an
     * Action.Extended that is marked `editable = false`.
     */
    override fun getUnlockCodeInfo(): Result<ItemDetailInfo> {
        val brands = getBrands()
        val brand = brands[(delegate.context as UnlockCode).brandId]
        val code = (delegate.context as UnlockCode).code

        brand!!
        return Result.Success(
            ItemDetailInfo(
                id = "1",
                name = code ,
                status = null,
                description = null,
                brand = brand,
                icon = null,
                primaryAction = Action.Extended(
                    type = ActionType.PRIMARY,
                    enabled = true,
                    label = ActionLabel(null, StringIds.codeActionLabel),
                    "",
                    brand.id,
                    null,
                    editable = false
                ),
                secondaryActions = emptyList(),
                footer = null
            )
        )
    }

    /**
     * Names the item after the brand and gives it an Action.Basic. The description is resolved to
     * text now through `resources`, while the status stays a StringResource id.
     */
    override fun getReturnCodeInfo(): Result<ItemDetailInfo> {
        val brands = getBrands()

        val brand = brands[(delegate.context as ReturnCode).brandId]
        brand!!

        return Result.Success(
            ItemDetailInfo(
                id = "1",
                name = brand.name,
                status = StringResource(StringIds.codeStatus),
                description = resources.getString(StringIds.returnCodeDescription),
                brand = brand,
                icon = null,
                primaryAction = Action.Basic(
                    type = ActionType.PRIMARY,
                    enabled = true,
                    label = ActionLabel(null, StringIds.codeActionLabel),
                    "",
                    brand.id,
                    null
                ),
                secondaryActions = emptyList(),
                footer = null
            )
        )
    }
}
