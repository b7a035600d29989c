package app.action

import androidx.annotation.StringRes
import app.action.model.Availability
import app.line3.Direction
import transit.schedule.DepartureResponse
import transit.schedule.Place

/**
 * A server-driven action, built from an [ActionResponse] by createActions. [actionType] is the
 * slot the action takes on its card (PRIMARY, SECONDARY or TERTIARY), [labelKey] the server's
 * label key and [enabled] whether it can be tapped.
 */
sealed class Action {

    abstract val actionType: ActionType

    abstract val enabled: Boolean

    abstract val labelKey: ActionLabel

    /** The slot of the action, as the cards read it. */
    val type: ActionType
        get() = actionType

    enum class ActionType {
        PRIMARY,
        SECONDARY,
        TERTIARY
    }

    /**
     * The label of an action: the key the server sent, or a string resource the app chose
     * ([rawLabel]), which wins when both are set.
     */
    data class ActionLabel(val labelKey: String?, @StringRes val rawLabel: Int? = null)

    /** Actions that show or open a place, a page or a sheet. */
    sealed class SheetOptions : Action() {

        data class OpenDialog(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val popUpLabelKey: ActionLabel
        ) : SheetOptions()

        data class Fallback(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val target: Place,
            val itineraryData: Availability? = null
        ) : SheetOptions()

        data class GoFromLocation(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val place: Place,
            val itineraryData: Availability? = null
        ) : SheetOptions()

        data class OpenMapNavigation(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val source: Place?,
            val destination: Place?
        ) : SheetOptions()

        data class WebView(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val url: String,
            val itineraryData: Availability? = null,
            val idType: String? = null
        ) : SheetOptions()

        data class WebExternalInternal(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val url: String
        ) : SheetOptions()

        data class WebExternalDisplay(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val url: String,
            val itineraryData: Availability? = null,
            val idType: String? = null
        ) : SheetOptions()

        data class RedirectResultTab(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val mobileLink: String?
        ) : SheetOptions()

        data class ChargingStationDetail(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val id: String,
            val geoPoint: Place? = null,
            val distance: String? = null
        ) : SheetOptions()

        data class TalnotorStationDetail(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idPoi: String,
            val idType: String,
            val geoPoint: Place? = null,
            val itineraryData: Availability? = null
        ) : SheetOptions()

        data class OpenAroundMe(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val filter: String
        ) : SheetOptions()

        data class SelectSchedules(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : SheetOptions()

        data class Call(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val phoneNumber: String?,
            val message: String?,
            val idType: String? = null
        ) : SheetOptions()

        data class CarSharingMap(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val id: String,
            val idType: String,
            val geoPoint: Place? = null,
            val distance: String? = null,
            val itineraryData: Availability? = null
        ) : SheetOptions()

        data class CarStationDetail(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idPoi: String,
            val idType: String,
            val geoPoint: Place? = null,
            val distance: String? = null,
            val itineraryData: Availability? = null
        ) : SheetOptions()

        data class BikeStationDetail(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idPoi: String,
            val idType: String,
            val geoPoint: Place? = null,
            val itineraryData: Availability? = null
        ) : SheetOptions()

        data class OpenTimeTables(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val stopArea: DepartureResponse.StopArea.Info
        ) : SheetOptions()
    }

    /** Actions that open one of the app's mobility features (MaaS, TOD, forms). */
    sealed class Feature : Action() {

        data class DetailsForm(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idType: String
        ) : Feature()

        data class ServicesManagement(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idType: String
        ) : Feature()

        data class DisplayBookings(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Feature()

        data class CarSharingForm(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val geoPoint: Place? = null,
            val itineraryData: Availability? = null
        ) : Feature()

        data class UnlockQrCode(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val geoPointStart: Place? = null,
            val itineraryData: Availability? = null
        ) : Feature()

        data class SpecifyRideHailingAddress(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idType: String?,
            val geoPointStart: Place? = null,
            val geoPointArrival: Place? = null,
            val distance: String? = null
        ) : Feature()

        data class TodBookingEdit(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingRid: String,
            val externalId: String?,
            val geoPointStart: Place? = null,
            val geoPointArrival: Place? = null
        ) : Feature()

        data class TodSearch(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val date: String?,
            val geoPointStart: Place? = null,
            val geoPointArrival: Place? = null,
            val startingDate: String? = null
        ) : Feature()

        data class TodReturnSearch(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val date: String?,
            val geoPointStart: Place? = null,
            val geoPointArrival: Place? = null
        ) : Feature()

        data class TodVirtualSearch(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val externalId: String?,
            val writtenDate: String?,
            val lineDirection: Direction.DirectionType?,
            val geoPointStart: Place? = null,
            val geoPointArrival: Place? = null
        ) : Feature()

        data class MaasUsage(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String,
            val idType: String,
            val geoPointStart: Place? = null,
            val itineraryData: Availability? = null,
            val askConsentForSop: Boolean = false,
            val isFromQuote: Boolean = false
        ) : Feature()

        data class MaasReturn(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String,
            val idType: String
        ) : Feature()

        data class MaasLockWebservice(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String,
            val idType: String
        ) : Feature()

        data class MaasLockWithCode(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String,
            val displayBookingAction: String?
        ) : Feature()

        data class MaasUsageWithCode(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String,
            val askConsentForSop: Boolean = false,
            val displayBookingAction: String? = null
        ) : Feature()

        data class MaasReturnWithCode(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String
        ) : Feature()

        /** Links the user's account to a mobility provider; the urls come from [LinkParameters]. */
        data class LinkProvider(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String,
            val partnerLink: String? = null,
            val callbackUrl: String? = null,
            val signupEndUrl: String? = null,
            val customAuthTabUrl: String? = null,
            val scheme: String? = null,
            val verifierCode: String? = null,
            val externalToken: Boolean? = null,
            val interruptionCallbackUrl: String? = null
        ) : Feature()

        data class ActivateProvider(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String
        ) : Feature()

        data class RideSharingForm(
            val labelId: ActionLabel,
            override val actionType: ActionType,
            override val enabled: Boolean,
            val geoPoint: Place? = null,
            val externalId: String? = null,
            val distance: String? = null
        ) : Feature() {
            override val labelKey: ActionLabel
                get() = labelId
        }

        data class RideHailingForm(
            val labelId: ActionLabel,
            override val actionType: ActionType,
            override val enabled: Boolean,
            val geoPoint: Place? = null,
            val externalId: String? = null,
            val distance: String? = null
        ) : Feature() {
            override val labelKey: ActionLabel
                get() = labelId
        }

        data class UnlinkProvider(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String,
            val itineraryData: Availability? = null
        ) : Feature()

        data class DownloadInvoice(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String,
            val idType: String
        ) : Feature()

        data class CancelBooking(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String,
            val idType: String
        ) : Feature()

        data class BookThisCar(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String,
            val idType: String,
            val externalId: String? = null,
            val itineraryData: Availability? = null,
            val engineType: String? = null,
            val quoteId: String? = null,
            val geoPointStart: Place? = null,
            val vehicleName: String? = null,
            val departureTime: Int? = null
        ) : Feature()
    }

    /** Ride-sharing trips: create, book or show one. */
    sealed class RideSharing : Action() {

        data class CreateTrip(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idPoi: String,
            val geoPoint: Place
        ) : RideSharing()

        data class BookTrip(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idPoi: String,
            val idItinerary: String,
            val idTrip: String
        ) : RideSharing()

        data class ShowTrip(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idPoi: String,
            val idItinerary: String,
            val idTrip: String
        ) : RideSharing()
    }

    /** Buying a ticket, for no network, one network with a route, a list of networks or a mix. */
    sealed class BuyTicket : Action() {

        data class Generic(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : BuyTicket()

        data class SingleNetwork(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val subNetworkKey: String,
            val subNetworkId: String,
            val departureId: String,
            val departureName: String,
            val arrivalId: String,
            val arrivalName: String
        ) : BuyTicket()

        data class NetworkList(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val subNetworkId: String,
            val subNetworkList: List<String>
        ) : BuyTicket()

        data class MixedNetwork(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val paths: List<Item>,
            val subNetworks: List<String>
        ) : BuyTicket() {

            data class Item(
                val subNetworkId: String,
                val departureId: String,
                val departureName: String,
                val arrivalId: String,
                val arrivalName: String
            )
        }
    }

    /** Links to other screens of the app: newsletter, forms, ticketing, enterprise pages. */
    sealed class Link : Action() {

        data class RedirectNl(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Link()

        data class ObbezaForm(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Link()

        data class SelectTicketingVn(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val shouldNotifyNetworkChange: Boolean
        ) : Link()

        data class LoginEnterprise(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idType: String
        ) : Link()

        data class EnterpriseSupport(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idType: String
        ) : Link()
    }
}
