/*
 * Drives a checkout screen that lists purchasable offers, and optionally the user's unused
 * contracts, for the marketing type passed in the saved state. loadOffers fetches offers off the
 * main thread, keeps only those of the requested type and orders them by the companion code lists.
 * It then either publishes them directly or, for unitary and Paris visit types, first loads
 * contracts and ticket conflicts through loadContracts. The screen observes uiState, loading and
 * events, and records the user's pick with setSelectedOffer so findSelectedOffer can map it back
 * to a raw offer.
 */
package app.checkout

import analytics.FeedbackTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import app.companion.WatchCompanionSession
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.mobility.support.SupportType
import app.nfc.support.OfferSession
import app.nfc.support.SdkErrorHandler
import app.offer.TalveLix
import app.offer.UnitPriceOffer
import app.resources3.ResourceIds2
import app.tracking2.ValueEvent
import app.userinfo.consent.HasMissingInfosUseCase
import app.userinfo2.User
import com.cysafen.sdk.ugap.common.entrypoint.OfferType
import com.calberio.core.utilities.result.Result
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.GetTicketsConflictMatrixUseCase
import nfc.ugapdomain.usecases.GetUnusedContractsUseCase
import nfc.ugapdomain.usecases.WatchDelegateWrapper
import ticket.items.filterToItem

class OfferViewModel(
    handle: SavedStateHandle,
    private val delegate: WatchCompanionSession,
    val sdkTagManager: FeedbackTracker,
    private val getOffer: WatchDelegateWrapper,
    private val getUnUsedContracts: GetUnusedContractsUseCase,
    private val openBrowser: LinkOpener,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val hasMissingInfos: HasMissingInfosUseCase,
    private val getTicketsConflictMatrix: GetTicketsConflictMatrixUseCase,
    private val buyingDelegate: OfferSession,
    private val errorDelegate: SdkErrorHandler
) : ViewModel(), SdkErrorHandler by errorDelegate, WatchCompanionSession by delegate,
    OfferSession by buyingDelegate {

    /**
     * Both arguments are null when the saved state lacks the key, and every branch below then
     * treats the type as absent.
     */
    private val fromEc: Boolean? = handle["FROM_EC"]
    private val productTalveLix: TalveLix? = handle["PRODUCT_MARKETING_TYPE"]

    /**
     * Matches on articleId. A Paris visit item compares its chosen option, so it yields null until
     * an option is picked, as it does with no selection or no matching offer.
     */
    fun findSelectedOffer(): app.offer.Offer? = offers.find { offer ->
        selectedOffer?.let { selected ->
            when (selected) {
                is Offer.OfferParisVisite -> selected.selected?.articleId == offer.articleId
                else -> selected.articleId == offer.articleId
            }
        } ?: false
    }

    /**
     * A null type also counts as known, so the filter in loadOffers then keeps only offers whose
     * talveLix is null.
     */
    private val hasKnownType = productTalveLix != TalveLix.UNKNOWN

    private val _uiState = MutableStateFlow<CheckoutState>(CheckoutState.Loading(productTalveLix))

    val uiState: StateFlow<CheckoutState> = _uiState.asStateFlow()

    private val _loading = MutableStateFlow(false)

    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private var offers: List<app.offer.Offer> = emptyList()

    private var selectedOffer: Offer? = null

    /**
     * With no replay or buffer, an event emitted while nobody collects is dropped.
     */
    private val _events = MutableSharedFlow<Unit>()

    val events: SharedFlow<Unit> = _events.asSharedFlow()

    fun setSelectedOffer(offerItem: Offer) {
        selectedOffer = offerItem
    }

    /**
     * False both when the selected offer doesn't require auth and when no offer matches.
     */
    fun isSelectedOfferValid(): Boolean = findSelectedOffer()?.requiresAuth
        ?: false

    fun resetLoading() {
        _loading.update { false }
    }

    /**
     * The contracts are queried for the quantity contract type on the pending request's support
     * type, and any error moves the screen to the error state.
     */
    private suspend fun loadContracts(items: ImmutableList<Offer>) {
        when (
            val result = getUnUsedContracts(
                ContractType.QUANTITY,
                pendingRequest.type
            )
        ) {
            is Result.Error -> {
                _uiState.update { CheckoutState.Error() }
                handleError(result)
            }

            is Result.Success -> {
                val contracts = result.data
                // Paris visit skips the conflict matrix entirely and always shows an empty
                // conflict list.
                val conflictedTickets = if (productTalveLix == TalveLix.PARIS_VISIT) {
                    persistentListOf()
                } else {
                    val ticketConflict = getTicketsConflictMatrix(contracts)
                    // Conflicts sharing a key are collapsed, keeping the first occurrence.
                    ticketConflict.distinctBy { it.key() }.toPersistentList()
                }
                _uiState.update {
                    // User contracts are shown only when isInitialized() holds and at least one
                    // contract came back; otherwise the plain list is used with the computed
                    // conflicts.
                    if (isInitialized() && contracts.isNotEmpty()) {
                        CheckoutState.LoadedState.DataWithUserContracts(
                            items = items,
                            conflictedTicket = conflictedTickets,
                            userContracts = contracts.map { contract ->
                                filterToItem(contract)
                            }.toImmutableList(),
                            inParisVisite = productTalveLix == TalveLix.PARIS_VISIT
                        )
                    } else
                        CheckoutState.LoadedState.DataWithoutUserContracts(
                            items = items,
                            conflictedTicket = conflictedTickets
                        )
                }
            }
        }
    }

    fun loadOffers() {
        // Once offers are shown, later calls, including retry, do nothing; only the loading and
        // error states can trigger a new fetch.
        if (_uiState.value is CheckoutState.LoadedState) {
            return
        }
        // An external card request calls retry2() and overrides the pending request's support
        // type.
        val supportType = if (fromEc == true) {
            retry2()
            SupportType.EXTERNAL_CARD
        } else {
            pendingRequest.type
        }
        _uiState.update { CheckoutState.Loading(productTalveLix) }
        // State is updated from the computation dispatcher; StateFlow.update is atomic, so this is
        // allowed off the main thread.
        viewModelScope.launch(dispatcher.computation) {
            when (
                val result = getOffer.loadOffers(
                    supportType = supportType,
                    offerType = OfferType.SALES
                )
            ) {
                is Result.Error -> {
                    _uiState.update { CheckoutState.Error() }
                    handleError(result)
                }

                is Result.Success -> {
                    val rawOffers = result.data
                    val offerTypes =
                        if (hasKnownType) {
                            rawOffers.filter { it.talveLix == productTalveLix }
                                .filterOffersByMode()
                        } else {
                            rawOffers
                        }
                    // The field must be set before buildOfferItems and findSelectedOffer, which
                    // both read it rather than a parameter.
                    offers = offerTypes
                    val items = buildOfferItems()
                    // Other types, including null and unknown, show offers without contracts or
                    // conflicts.
                    if (productTalveLix in listOf(
                            TalveLix.UNITARY,
                            TalveLix.PARIS_VISIT
                        )
                    ) {
                        loadContracts(items)
                    } else {
                        _uiState.update {
                            CheckoutState.LoadedState.DataWithoutUserContracts(
                                items = items
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Types without a code list keep the order the use case returned.
     */
    private fun List<app.offer.Offer>.filterOffersByMode() = when (productTalveLix) {
        TalveLix.PASS -> sortedWith(OfferOrderComparator(PASS_CODES))
        TalveLix.UNITARY -> sortedWith(OfferOrderComparator(UNITARY_CODES))
        TalveLix.PARIS_VISIT -> sortedWith(OfferOrderComparator(PARIS_VISIT_CODES))
        else -> this
    }

    /**
     * For Paris visit, offers sharing a productId become one item whose options are their article
     * ids and prices. Offers with productIds 21, 21, 16405 give two items, the first with two
     * options. The first offer of each group supplies title, description and duration. Every offer
     * must be a UnitPriceOffer, or the cast throws.
     */
    private fun buildOfferItems(): ImmutableList<Offer> = if (productTalveLix == TalveLix.PARIS_VISIT) {
        offers
            .groupBy { it.productId }.map { (productId, offerList) ->
                val firstOffer = offerList.first()
                // The selected option starts as null, which is why findSelectedOffer needs the
                // user to choose one.
                Offer.OfferParisVisite(
                    productId,
                    null,
                    firstOffer.titleOffer,
                    firstOffer.descriptionText.replace("\\n", "\n"),
                    firstOffer.firstDuration,
                    offerList.map { offer ->
                        Offer.OfferParisVisite.ParisVisiteOption(
                            offer.articleId,
                            (offer as UnitPriceOffer).unitPrice
                        )
                    }.toImmutableList()
                )
            }.toImmutableList()
    } else {
        // Every other type maps each offer to its own item, one for one.
        offers.map { it.toProduct() }.toImmutableList()
    }

    fun onUserLoggedIn(user: User) {
        // The screen shows a checking state until either the loading flag or the event reports the
        // outcome.
        _uiState.update { CheckoutState.CheckingUserInfo }
        viewModelScope.launch(dispatcher.computation) {
            // Missing user info raises the loading flag rather than emitting, and resetLoading is
            // what clears it.
            if (hasMissingInfos(user)) {
                _loading.update { true }
            } else {
                _events.emit(Unit)
            }
        }
    }

    fun showDisplayDisabledError() {
        // The error carries the disabled pass message, and the display is tracked with default
        // batch settings.
        _uiState.update { CheckoutState.Error(ResourceIds2.disabledPassError) }
        sdkTagManager.trackWithEvent(ValueEvent.DISPLAY_DISABLED_PASS.value) {
            trackBatchDefault { }
        }
    }
    fun trackPurchaseCohabitationEvent() {
        // Day and pass types count as a package purchase; every other value, null included, counts
        // as a single ticket.
        val trackingEvent =
            when (productTalveLix) {
                TalveLix.DAY,
                TalveLix.PASS -> ValueEvent.ACHAT_COHABITATION_FORFAIT

                else -> ValueEvent.ACHAT_COHABITATION_TITRE
            }
        sdkTagManager.trackWithEvent(trackingEvent.value) {
            configureMatomo { }
            configureSolraren { }
        }
    }
    /**
     * Has no effect once offers are loaded, because of the guard in loadOffers.
     */
    override fun retry() = loadOffers()

    // Orders offers by the position of their product id in codes; unknown ids go last.
    class OfferOrderComparator(private val codes: List<Int>) : Comparator<app.offer.Offer> {
        // sortedWith is stable, so offers with equal positions, such as two unknown ids, keep
        // their incoming order. With PASS_CODES, ids 0, 99 and 15 get indexes 2, MAX_VALUE and 0
        // and sort as 15, 0, 99.
        override fun compare(o1: app.offer.Offer, o2: app.offer.Offer): Int {
            val index1 = codes.indexOf(o1.productId).takeIf { it != -1 } ?: Int.MAX_VALUE
            val index2 = codes.indexOf(o2.productId).takeIf { it != -1 } ?: Int.MAX_VALUE
            return index1.compareTo(index2)
        }
    }

    /**
     * Each list is used only for its matching type in filterOffersByMode.
     */
    companion object {
        // Display order of product ids for each marketing type
        val UNITARY_CODES =
            listOf(
                20491,
                20488,
                20486,
                20485,
                20507,
                20504,
                20502
            )
        val PASS_CODES =
            listOf(
                15,
                256,
                0,
                1,
                3
            )
        val PARIS_VISIT_CODES =
            listOf(
                21,
                16405
            )
    }
}
