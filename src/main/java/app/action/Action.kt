/*
 * Models every server-driven action as one sealed tree. Families such as SheetOptions, Feature,
 * BuyTicket, Navigation and Service hold data classes, and each class carries the three values a
 * card reads (slot, enabled flag, label) plus the payload its handler needs. Most classes take
 * those three as constructor properties, but RideSharingForm, RideHailingForm, Network.Ride and
 * Kind.Value store them under other names and map them back through overriding getters. The base
 * class derives type, actionType() and hasIcon() from these values, and the interfaces
 * WithOperator, Secured, MspAction and VehicleAction cut across the families, so card code and
 * trackers can handle any action without knowing its concrete class.
 */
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

    /**
     * ActionList picks as primary the first action whose slot is PRIMARY and as secondary every
     * SECONDARY one. A TERTIARY action therefore appears only in ActionList.all.
     */
    abstract val actionType: ActionType

    /**
     * ActionButtons passes this flag straight to the button's enabled parameter, so a false action
     * is still drawn but cannot be clicked.
     */
    abstract val enabled: Boolean

    /**
     * ActionButtons shows the rawLabel string resource when it is set, else labelKey.labelKey,
     * else an empty label. GetCardIdUseCase matches only the labelKey.labelKey text, so a rawLabel
     * alone never yields a CardId.
     */
    abstract val labelKey: ActionLabel

    /** The slot of the action, as the cards read it. */
    open val type: ActionType
        get() = actionType

    /** The slot of the action, as the tracker reads it. */
    fun actionType(): ActionType = actionType

    /** Whether its button shows the action icon: the action opens an outside page, leaving the app. */
    fun hasIcon(): Boolean = this is SheetOptions.WebExternalDisplay

    /**
     * ActionButtons draws a PrimaryButton for PRIMARY and a SecondaryButton for every other value,
     * so SECONDARY and TERTIARY look the same there.
     */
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

    /** An action run with one mobility provider (brand), whose id the error handling reads. */
    interface WithOperator {
        /**
         * CancelBooking answers with its bookingType, so for it the operator id is the booking
         * type string.
         */
        fun getOperatorId(): String?
    }

    /** Actions that a signed-in user alone may run: the provider screen asks for a login first. */
    interface Secured {
        /**
         * Extends Secured, so a check for Secured also matches anything marked RequiresConnection.
         */
        interface RequiresConnection : Secured
    }

    /** Actions that show or open a place, a page or a sheet. */
    sealed class SheetOptions : Action() {

        /** A sheet action that carries its own label text (shown with a leading icon) instead of a label key. */
        interface Titled {
            val label: String
        }

        /**
         * Carries two labels: labelKey for the button itself and popUpLabelKey, a second
         * ActionLabel of the same shape, so it can also name a string resource.
         */
        data class OpenDialog(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val popUpLabelKey: ActionLabel
        ) : SheetOptions()

        /**
         * The target place is required here, while itineraryData defaults to null.
         */
        data class Fallback(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val target: Place,
            val itineraryData: Availability? = null
        ) : SheetOptions()

        /**
         * Both SheetOptions and VehicleAction, so it reaches handlers of either kind.
         */
        data class GoFromLocation(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val place: Place,
            val itineraryData: Availability? = null
        ) : SheetOptions(), VehicleAction {
            /**
             * Always returns a TransportInfo: the place name is always given, and the mode is null
             * when itineraryData is null, e.g. place "Gare" with no itinerary gives
             * TransportInfo("Gare", null, null).
             */
            override fun transportInfo() = TransportInfo(place.name, itineraryData?.mode, null)
        }

        /**
         * Both ends are nullable; nothing here requires either one to be set.
         */
        data class OpenMapNavigation(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val source: Place?,
            val destination: Place?
        ) : SheetOptions()

        /**
         * Has the same fields as WebExternalDisplay, but hasIcon() is false for it and it
         * implements neither MspAction nor VehicleAction.
         */
        data class WebView(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val url: String,
            val itineraryData: Availability? = null,
            val idType: String? = null
        ) : SheetOptions()

        /**
         * Despite its name, hasIcon() is false for this class, so its secondary button shows no
         * outside-link mark.
         */
        data class WebExternalInternal(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val url: String
        ) : SheetOptions()

        /**
         * The only class for which hasIcon() is true, so ActionButtons gives its secondary button
         * isExternalLink = true.
         */
        data class WebExternalDisplay(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val url: String,
            val itineraryData: Availability? = null,
            val idType: String? = null
        ) : SheetOptions(), MspAction, VehicleAction {
            /**
             * Returns the url property unchanged, an accessor next to the property's own getter.
             */
            fun url() = url

            /**
             * The provider name MspAction callers receive is idType, which is null when not set.
             */
            override fun mspName() = idType

            /**
             * Unlike GoFromLocation, this returns null without itineraryData; with it, only the
             * mode is filled, e.g. TransportInfo(null, mode, null).
             */
            override fun transportInfo() = itineraryData?.let { TransportInfo(null, it.mode, null) }
        }

        /**
         * mobileLink has no default and may be null.
         */
        data class RedirectResultTab(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val mobileLink: String?
        ) : SheetOptions()

        /**
         * id is required; distance is kept as text, not a number, and this class converts nothing.
         */
        data class ChargingStationDetail(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val id: String,
            val geoPoint: Place? = null,
            val distance: String? = null
        ) : SheetOptions()

        /**
         * Needs both idPoi and idType; the place and itinerary data are optional.
         */
        data class TalnotorStationDetail(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idPoi: String,
            val idType: String,
            val geoPoint: Place? = null,
            val itineraryData: Availability? = null
        ) : SheetOptions()

        /**
         * filter is a required string passed on as given.
         */
        data class OpenAroundMe(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val filter: String
        ) : SheetOptions()

        /**
         * Carries nothing beyond the slot, flag and label.
         */
        data class SelectSchedules(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : SheetOptions()

        /**
         * Both phoneNumber and message may be null; nothing here checks that a number is present.
         */
        data class Call(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val phoneNumber: String?,
            val message: String?,
            val idType: String? = null
        ) : SheetOptions() {
            // Returns the phoneNumber property unchanged, null included.
            fun phoneNumber() = phoneNumber
        }

        /**
         * id and idType are required; the rest defaults to null.
         */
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

        /**
         * Same shape as BikeStationDetail plus a text distance.
         */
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

        /**
         * idPoi and idType are required strings; geoPoint and itineraryData default to null.
         */
        data class BikeStationDetail(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idPoi: String,
            val idType: String,
            val geoPoint: Place? = null,
            val itineraryData: Availability? = null
        ) : SheetOptions()

        /**
         * The stop area is required and not nullable, unlike the optional places of most other
         * actions.
         */
        data class OpenTimeTables(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val stopArea: DepartureResponse.StopArea.Info
        ) : SheetOptions()

        /** Opens a service's detail: [id] is the deep link of the screen, matched against each router's pattern. */
        data class ServiceDetail(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val id: String
        ) : SheetOptions()
    }

    /** Actions that open one of the app's mobility features (MaaS, TOD, forms). */
    sealed class Feature : Action() {

        /**
         * Needs only an idType besides the common three.
         */
        data class DetailsForm(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idType: String
        ) : Feature()

        /**
         * Same fields as DetailsForm; data class equality also compares the class, so the two are
         * never equal even with the same values.
         */
        data class ServicesManagement(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idType: String
        ) : Feature()

        /**
         * Carries no payload.
         */
        data class DisplayBookings(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Feature()

        /**
         * Every payload field defaults to null, so it can be built from the common three alone.
         */
        data class CarSharingForm(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val geoPoint: Place? = null,
            val itineraryData: Availability? = null
        ) : Feature()

        /**
         * Starts from geoPointStart; both extras are optional.
         */
        data class UnlockQrCode(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val geoPointStart: Place? = null,
            val itineraryData: Availability? = null
        ) : Feature()

        /**
         * idType is nullable here, unlike DetailsForm and ServicesManagement where it is required.
         */
        data class SpecifyRideHailingAddress(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idType: String?,
            val geoPointStart: Place? = null,
            val geoPointArrival: Place? = null,
            val distance: String? = null
        ) : Feature()

        /**
         * bookingRid is required; externalId may be null and both places default to null.
         */
        data class TodBookingEdit(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingRid: String,
            val externalId: String?,
            val geoPointStart: Place? = null,
            val geoPointArrival: Place? = null
        ) : Feature()

        /**
         * date has no default and must be passed, even as null, while startingDate defaults to
         * null.
         */
        data class TodSearch(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val date: String?,
            val geoPointStart: Place? = null,
            val geoPointArrival: Place? = null,
            val startingDate: String? = null
        ) : Feature()

        /**
         * Same as TodSearch without startingDate.
         */
        data class TodReturnSearch(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val date: String?,
            val geoPointStart: Place? = null,
            val geoPointArrival: Place? = null
        ) : Feature()

        /**
         * lineDirection may be null; externalId and writtenDate have no defaults.
         */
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

        /**
         * askConsentForSop and isFromQuote default to false when not passed.
         */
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

        /**
         * Same fields as MaasLockWebservice; only the class tells the two apart.
         */
        data class MaasReturn(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String,
            val idType: String
        ) : Feature()

        /**
         * bookingType and idType are both required.
         */
        data class MaasLockWebservice(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String,
            val idType: String
        ) : Feature()

        /**
         * displayBookingAction has no default, unlike in MaasUsageWithCode.
         */
        data class MaasLockWithCode(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String,
            val displayBookingAction: String?
        ) : Feature()

        /**
         * The consent flag defaults to false and displayBookingAction to null.
         */
        data class MaasUsageWithCode(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String,
            val askConsentForSop: Boolean = false,
            val displayBookingAction: String? = null
        ) : Feature()

        /**
         * Needs only bookingType.
         */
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
            val interruptionCallbackUrl: String? = null,
            @StringRes val successfulLinkTitle: Int? = null
        ) : Feature()

        /**
         * Needs only bookingType besides the common three.
         */
        data class ActivateProvider(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String
        ) : Feature()

        /**
         * The label is the first constructor parameter, named labelId, so positional calls differ
         * from other actions and copy takes labelId rather than labelKey.
         */
        data class RideSharingForm(
            val labelId: ActionLabel,
            override val actionType: ActionType,
            override val enabled: Boolean,
            val geoPoint: Place? = null,
            val externalId: String? = null,
            val distance: String? = null,
            val to: Place? = null,
            val date: String? = null
        ) : Feature() {
            // No backing field: it reads labelId each time.
            override val labelKey: ActionLabel
                get() = labelId
        }

        /**
         * Same shape as RideSharingForm, with startDate in place of date.
         */
        data class RideHailingForm(
            val labelId: ActionLabel,
            override val actionType: ActionType,
            override val enabled: Boolean,
            val geoPoint: Place? = null,
            val externalId: String? = null,
            val distance: String? = null,
            val to: Place? = null,
            val startDate: String? = null
        ) : Feature() {
            override val labelKey: ActionLabel
                get() = labelId
        }

        data class UnlinkProvider(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String,
            val itineraryData: Availability? = null,
            /** The alert's text; without one it names the provider. */
            val description: String? = null
        ) : Feature()

        /**
         * bookingType and idType are both required.
         */
        data class DownloadInvoice(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String,
            val idType: String
        ) : Feature()

        /**
         * The one class in this file that implements WithOperator.
         */
        data class CancelBooking(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val bookingType: String,
            val idType: String
        ) : Feature(), WithOperator {
            /**
             * Returns bookingType, so for example a booking type "abc" is reported as operator
             * "abc".
             */
            override fun getOperatorId() = bookingType
        }

        /**
         * Only bookingType and idType are required; every other field defaults to null.
         */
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

        /**
         * geoPoint is required and not nullable here.
         */
        data class CreateTrip(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idPoi: String,
            val geoPoint: Place
        ) : RideSharing()

        /**
         * Same three ids as ShowTrip; equality still tells the classes apart.
         */
        data class BookTrip(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idPoi: String,
            val idItinerary: String,
            val idTrip: String
        ) : RideSharing()

        /**
         * All three ids are required strings.
         */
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

        /**
         * Carries no network data.
         */
        data class Generic(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : BuyTicket()

        /**
         * Every field is a required string: one route with its sub-network.
         */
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

        /**
         * subNetworkList may be empty; nothing here checks it against subNetworkId.
         */
        data class NetworkList(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val subNetworkId: String,
            val subNetworkList: List<String>
        ) : BuyTicket()

        /**
         * Nothing here checks that each path's subNetworkId is listed in subNetworks.
         */
        data class MixedNetwork(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val paths: List<Item>,
            val subNetworks: List<String>
        ) : BuyTicket() {

            /**
             * Has the route fields of SingleNetwork, without subNetworkKey.
             */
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

        /**
         * Carries no payload.
         */
        data class RedirectNl(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Link()

        /**
         * shouldNotifyNetworkChange has no default and must be passed.
         */
        data class SelectTicketingVn(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val shouldNotifyNetworkChange: Boolean
        ) : Link()

        /**
         * idType is required.
         */
        data class LoginEnterprise(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val idType: String
        ) : Link()
    }

    /** Actions that open a page of the app or of a provider. */
    sealed class Navigation : Action() {

        /**
         * mspName and transportInfo are stored as given and returned unchanged by the interface
         * methods.
         */
        data class ContactUs(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val url: String,
            val mspName: String? = null,
            val transportInfo: TransportInfo? = null
        ) : Navigation(), MspAction, VehicleAction {
            /**
             * Returns the url property unchanged.
             */
            fun url() = url

            override fun mspName() = mspName

            override fun transportInfo() = transportInfo
        }

        /**
         * mspName defaults to null, so mspName() may return null.
         */
        data class FindVehicle(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val mspName: String? = null
        ) : Navigation(), MspAction {
            override fun mspName() = mspName
        }

        /**
         * transportInfo() returns whatever was passed, null by default.
         */
        data class GoTo(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val transportInfo: TransportInfo? = null
        ) : Navigation(), VehicleAction {
            override fun transportInfo() = transportInfo
        }

        /**
         * Carries no payload.
         */
        data class HidePass(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Navigation()

        /**
         * Carries no payload.
         */
        data class RoadMap(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Navigation()

        /**
         * Carries no payload.
         */
        data class StartSubscription(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Navigation()

        /**
         * Carries no payload.
         */
        data class StopSubscription(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Navigation()

        /**
         * brand is a required string.
         */
        data class EnterpriseSupport(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val brand: String
        ) : Navigation()

        /**
         * Carries no payload.
         */
        data class ObbezaPurchase(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Navigation()

        /**
         * Carries no payload.
         */
        data class MelleRo(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Navigation()

        /**
         * trackRoadmap defaults to false.
         */
        data class NorreTro(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val trackRoadmap: Boolean = false
        ) : Navigation()

        /**
         * mspId is a plain field here; the class does not implement MspAction, so mspName() does
         * not expose it.
         */
        data class ProServiceDetails(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val mspId: String
        ) : Navigation()
    }

    /** Actions on a provider's service: booking, paying, tickets and the account link. */
    sealed class Service : Action() {

        /**
         * mspName defaults to null.
         */
        data class Book(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val mspName: String? = null
        ) : Service(), MspAction {
            override fun mspName() = mspName
        }

        /**
         * A different class from the Action.BuyTicket family: a check for Action.BuyTicket does
         * not match it.
         */
        data class BuyTicket(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Service()

        /**
         * Carries no payload.
         */
        data class Cancel(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Service()

        /**
         * mspName defaults to null.
         */
        data class Pay(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val mspName: String? = null
        ) : Service(), MspAction {
            override fun mspName() = mspName
        }

        /**
         * Carries no payload.
         */
        data class PauseService(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Service()

        /**
         * Carries no payload.
         */
        data class RefundTicket(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Service()

        /**
         * Carries no payload.
         */
        data class RenewSubscription(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Service()

        /**
         * Carries no payload.
         */
        data class ShowPass(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Service()

        /**
         * Carries no payload.
         */
        data class Start(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Service()

        /**
         * Carries no payload.
         */
        data class StopService(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Service()

        /**
         * Carries no payload.
         */
        data class SynchronizePass(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Service()

        /**
         * Carries no payload.
         */
        data class ValidateTicket(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Service()

        /**
         * Carries no payload.
         */
        data class blocking(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Service()

        /**
         * Implements both MspAction and VehicleAction, returning the values it was built with.
         */
        data class logout(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val mspName: String? = null,
            val transportInfo: TransportInfo? = null
        ) : Service(), MspAction, VehicleAction {
            override fun mspName() = mspName

            override fun transportInfo() = transportInfo
        }

        /**
         * mspName is required and not nullable, so mspName() always has a value here; linkType may
         * be null.
         */
        data class msp(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val mspName: String,
            val linkType: String? = null
        ) : Service(), MspAction {
            override fun mspName() = mspName

            /**
             * Returns linkType unchanged, null included.
             */
            fun linkType() = linkType
        }
    }

    /** Actions on a bike service. */
    sealed class Bike : Action() {

        /**
         * Carries no payload.
         */
        data class Contract(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Bike()

        /**
         * Carries no payload.
         */
        data class RenewService(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Bike()

        /**
         * Carries no payload.
         */
        data class Unlock(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Bike()
    }

    /** Actions on a transport pass. */
    sealed class Pass : Action() {

        /**
         * Carries no payload.
         */
        data class RefreshPass(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Pass()

        /**
         * Carries no payload.
         */
        data class ResetPasswordLogin(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Pass()

        /**
         * Carries no payload.
         */
        data class ShowLogin2(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Pass()

        /**
         * Carries no payload.
         */
        data class Sync(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Pass()
    }

    /** Actions on the user's account with a provider. */
    sealed class Account : Action() {

        /**
         * mspName is required here, unlike in the Service actions.
         */
        data class AskAid(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val mspName: String
        ) : Account(), MspAction {
            override fun mspName() = mspName
        }

        /**
         * mspName is required.
         */
        data class CompanyLogin(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel,
            val mspName: String
        ) : Account(), MspAction {
            override fun mspName() = mspName
        }

        /**
         * enabled comes from the constructor like any other action; the class does not set it to
         * false.
         */
        data class DisabledAction(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Account()

        /**
         * Carries no payload.
         */
        data class SkipLogin(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Account()
    }

    /** Actions of the ticket sheets. */
    sealed class Ticket : Action() {

        /**
         * Carries no payload.
         */
        data class Help(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Ticket()

        /**
         * Carries no payload.
         */
        data class NavigationSheet(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Ticket()

        /**
         * Carries no payload.
         */
        data class SheetOptionSet(
            override val actionType: ActionType,
            override val enabled: Boolean,
            override val labelKey: ActionLabel
        ) : Ticket()
    }

    /** Actions on a ride booked through the network's provider (a taxi ride's quote). */
    sealed class Network : Action() {

        /** Books the ride [quoteId] of [provider], from [info]'s pickup to its dropoff. */
        data class Ride(
            override val type: ActionType,
            override val enabled: Boolean,
            val label: ActionLabel,
            val provider: String,
            val quoteId: String,
            val info: Info
        ) : Network() {
            /**
             * The base getter of type reads actionType, and here actionType reads type. The loop
             * ends because this class overrides type with a stored constructor value, so Ride(type
             * = PRIMARY, …) answers PRIMARY to type, actionType and actionType().
             */
            override val actionType: ActionType
                get() = type

            /**
             * No backing field: it returns the label constructor value.
             */
            override val labelKey: ActionLabel
                get() = label

            /**
             * pickup and dropoff are required; departureDate may be null.
             */
            data class Info(val pickup: Location, val dropoff: Location, val departureDate: String?) {
                /**
                 * All four values are nullable, so a location may have neither an id nor
                 * coordinates.
                 */
                data class Location(val id: String?, val name: String?, val latitude: Double?, val longitude: Double?)
            }
        }
    }

    /** An action given by its key alone, such as a scanned code. */
    sealed class Kind : Action() {

        /**
         * The slot is stored as style and the label as label; actionKey is a required string.
         */
        data class Value(
            val style: ActionType,
            override val enabled: Boolean,
            val label: ActionLabel,
            val actionKey: String
        ) : Kind() {
            /**
             * Returns style, so for this class type and actionType() also return style.
             */
            override val actionType: ActionType
                get() = style

            /**
             * Returns the label constructor value.
             */
            override val labelKey: ActionLabel
                get() = label
        }
    }
}
