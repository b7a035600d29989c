/*
 * Backs an offer configuration screen. At creation it takes the pending offer from the delegated
 * session, loads its ticket information and publishes a loaded state, or an error state. Date,
 * zone, price and quantity choices copy the current offer item and put the copy into the loaded
 * state. Buying turns the shown offer into a purchase line, hands it to the session and emits a
 * one-shot event. For Paris Visite offers, `createFormattedOffer` depends on `offers`, which only
 * `loadTicketInformation` fills.
 */
package app.offer.quantity

import analytics.FeedbackTracker
import app.tracking2.AnalyticsEvent
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.LinkOpener
import com.cysafen.sdk.ugap.common.entrypoint.OfferType
import purchasesummary2.PurchaseLine
import com.calberio.core.utilities.result.Result
import app.core.result.CoroutinesDispatcherProvider
import java.util.Date
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.companion.WatchCompanionSession
import app.checkout.Offer as OfferItem
import app.checkout.Offer.OfferDay
import app.checkout.Offer.OfferParisVisite
import app.checkout.Offer.OfferPass
import app.checkout.Offer.OfferUnit
import app.checkout.toProduct
import app.offer.DateZoneOffer
import app.offer.TalveLix
import app.offer.Offer
import app.offer.UnitPriceOffer
import app.offer.Zone
import app.nfc.support.OfferSession
import nfc.ugapdomain.usecases.GetTicketInformationConfigurationUseCase
import nfc.ugapdomain.usecases.WatchDelegateWrapper

/**
 * `getOfferItem`, `pendingRequest` and `setFormattedOffer` are not defined here, so they reach the
 * session objects through interface delegation.
 */
class OfferConfigurationViewModel(
    val sdkTagManager: FeedbackTracker,
    private val getTicketInformationConfiguration: GetTicketInformationConfigurationUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val getOffer: WatchDelegateWrapper,
    delegate: WatchCompanionSession,
    buyDelegate: OfferSession,
    val openBrowser: LinkOpener
) : ViewModel(),
    WatchCompanionSession by delegate,
    OfferSession by buyDelegate {

    /**
     * With no replay or buffer, an emit with no collector is dropped, so screens only see buy
     * events raised while they collect.
     */
    private val _event = MutableSharedFlow<Unit>()
    val eventFlow = _event.asSharedFlow()
    /**
     * Stays in `LoadingState` until the launched load in `loadTicketInformation` completes, unless
     * init finds no offer.
     */
    private val _state: MutableStateFlow<TicketOfferState> = MutableStateFlow(TicketOfferState.LoadingState)
    val viewState: StateFlow<TicketOfferState> = _state.asStateFlow()

    /**
     * Filled only for Paris Visite offers and left empty for all others.
     */
    private var offers: List<Offer> = listOf()

    init {
        // Runs at construction, so a missing pending offer goes straight to `ErrorState` and never
        // starts a load.
        when (val offer = getOfferItem()) {
            null -> _state.update { TicketOfferState.ErrorState }
            else -> loadTicketInformation(offer)
        }
    }

    fun loadTicketInformation(
        offer: Offer
    ) {
        // Ticket information is fetched first and goes into the loaded state on both branches; if
        // the offers call fails, it is thrown away and the state becomes `ErrorState`.
        viewModelScope.launch(dispatcherProvider.computation) {
            val ticketInformation = getTicketInformationConfiguration(
                productId = offer.productId,
                supportType = pendingRequest.type
            )
            if (offer.talveLix == TalveLix.PARIS_VISIT) {
                // Paris Visite prices come from the sales offers sharing this product id
                val offersResult = getOffer.loadOffers(
                    supportType = pendingRequest.type,
                    offerType = OfferType.SALES
                )
                when (offersResult) {
                    is Result.Success -> {
                        // Keeps only the sales offers that share the configured offer's product
                        // id; these become the selectable options.
                        offers = offersResult.data.filter { it.productId == offer.productId }
                        // Each kept offer must be a `UnitPriceOffer`, or the cast in
                        // `availableOffers` throws. Literal backslash-n pairs in the description
                        // are turned into real line breaks.
                        val newOffer = OfferParisVisite(
                            offer.productId,
                            null,
                            title = offer.titleOffer,
                            description = offer.descriptionText.replace(oldValue = "\\n", newValue = "\n"),
                            infoUrl = offer.firstDuration,
                            availableOffers = offers.map { OfferParisVisite.ParisVisiteOption(it.articleId, (it as UnitPriceOffer).unitPrice, it.firstDuration) }.toImmutableList()
                        )
                        _state.update { TicketOfferState.LoadedState(offer = newOffer, ticketInformation = ticketInformation) }
                    }

                    is Result.Error -> _state.update { TicketOfferState.ErrorState }
                }
            } else {
                // Every offer other than Paris Visite is shown as converted by `toProduct`, with
                // no extra load.
                _state.update { TicketOfferState.LoadedState(offer = offer.toProduct(), ticketInformation = ticketInformation) }
            }
        }
    }

    /**
     * The tap is tracked first and always. The purchase line is stored and the event emitted only
     * when the state is loaded, holds an offer and that offer can be formatted.
     */
    fun onClickBuy(context: Context) {
        sdkTagManager.track(AnalyticsEvent.ACHETER_TICKET.eventName) {
            trackBatchDefault { }
            configureMatomo { }
            configureSolraren { }
        }
        (_state.value as? TicketOfferState.LoadedState)?.let { loadedState ->
            loadedState.offer?.let { o ->
                o.createFormattedOffer(context)?.let {
                    setFormattedOffer(it)
                    // `emit` suspends, so it runs in a coroutine after the formatted offer has
                    // already been stored.
                    viewModelScope.launch(dispatcherProvider.computation) {
                        _event.emit(Unit)
                    }
                }
            }
        }
    }

    /**
     * Picks the backing offer: for Paris Visite, the entry in `offers` whose article id matches
     * the selected option; otherwise the session's pending offer. It returns null when none is
     * found.
     */
    fun OfferItem.createFormattedOffer(
        context: Context
    ): PurchaseLine? {
        val selectedOffer = when (this) {
            is OfferParisVisite -> {
                offers.find { it.articleId == this.selected?.articleId }
            }
            else -> getOfferItem()
        } ?: return null

        // Only unit offers carry a quantity; every other offer is bought once
        val selectedQuantity = (this as? OfferUnit)?.let { it.selectedQuantity } ?: 1
        // For date-zone offers, a pass uses its chosen zone. A day offer falls back to the first
        // zone price of its selected date. Anything else takes the first zone of the first date.
        // Unit-price offers carry their own zone.
        val selectedZone = when (selectedOffer) {
            is DateZoneOffer -> {
                when (this) {
                    is OfferPass -> this.selectedZone
                    is OfferDay -> this.selectedZonePrice ?: this.availableDatesPrices[this.selectedDate]?.firstOrNull()
                    else -> selectedOffer.datesZonesPrices.firstOrNull()?.zonesPrices?.firstOrNull()
                }
            }

            is UnitPriceOffer -> selectedOffer.zone
            else -> null
        }

        // Only unit offers have a quantity selector, matching the quantity rule above.
        val isUnitOffer = when (this) {
            is OfferUnit -> true
            else -> false
        }

        // A day offer uses its one selected date as both start and end, so it covers a single day.
        val startDate = when (this) {
            is OfferDay -> this.selectedDate
            is OfferPass -> this.startDate
            else -> null
        }

        val endDate = when (this) {
            is OfferDay -> this.selectedDate
            is OfferPass -> this.endDate
            else -> null
        }

        return PurchaseLine(
            offer = selectedOffer,
            quantity = selectedQuantity,
            context = context,
            startDate = startDate,
            endDate = endDate,
            zone = selectedZone,
            hasQuantitySelector = isUnitOffer
        )
    }

    /**
     * Changing the date resets the zone price and the price to the first entry for that date; a
     * date missing from the map sets both to null.
     */
    fun onDateSelected(
        offerItem: OfferDay,
        date: Date
    ) {
        val zonePrice = offerItem.availableDatesPrices[date]?.firstOrNull()
        val newOffer = offerItem.copy(
            selectedZonePrice = zonePrice,
            selectedDate = date,
            price = offerItem.availableDatesPrices[date]?.firstOrNull()?.price
        )
        updateOfferState(newOffer)
    }

    fun onPriceSelected(
        offerItem: OfferParisVisite,
        selected: OfferParisVisite.ParisVisiteOption
    ) {
        val newOffer = offerItem.copy(
            selected = selected
        )
        updateOfferState(newOffer)
    }

    fun onZoneSelected(
        offerItem: OfferPass,
        selected: Zone
    ) {
        val newOffer = offerItem.copy(
            selectedZone = selected
        )
        updateOfferState(newOffer)
    }

    /**
     * Selections that arrive while loading or in error are dropped, because only a `LoadedState`
     * is copied.
     */
    fun updateOfferState(offer: OfferItem) {
        _state.update { state ->
            when (state) {
                is TicketOfferState.LoadedState -> {
                    state.copy(offer = offer)
                }

                else -> state
            }
        }
    }

    fun onQuantitySelected(
        offerItem: OfferUnit,
        quantity: Int
    ) {
        // Puts the quantity into the event name template; for example, a quantity of 3 is passed
        // as "3".
        val trackingName = String.format(AnalyticsEvent.ACHAT_CLIC_X_TICKET.eventName, quantity.toString())
        sdkTagManager.track(trackingName) {
            trackBatchDefault { }
            configureMatomo { }
            configureSolraren { }
        }
        // The quantity is stored after tracking and goes through the same loaded-state update as
        // the other selections.
        val newOffer = offerItem.copy(selectedQuantity = quantity)
        updateOfferState(newOffer)
    }
}
