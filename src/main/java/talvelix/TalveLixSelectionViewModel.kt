/*
 * Loads sales offers for one support type and exposes them to a product-selection screen as a
 * StateFlow of OffersState. Each new value in timestampFlow restarts the cold loading flow through
 * flatMapLatest. Its output is combined with the warningVisible flag, so dismissing the watch
 * warning updates a Data state without loading again. The state is shared in viewModelScope with
 * Loading as the first value, and the upstream is kept alive for 5 seconds after the last
 * subscriber leaves. Errors go to the delegated handleError, and retry or reloadOffers start a new
 * load only from the Error state.
 */
package talvelix

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.mobility.support.SupportType
import app.nfc.support.SdkErrorHandler
import app.offer.TalveLix
import app.ticketing.R
import app.ticketing.intervals.TicketingPrefs
import analytics.FeedbackTracker
import ticketing.nooffers.MessageResources
import app.actions.ActionsFactory
import com.cysafen.sdk.ugap.common.entrypoint.OfferType
import com.calberio.core.utilities.result.Result
import nfc.ugapdomain.usecases.WatchDelegateWrapper
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class TalveLixSelectionViewModel
    constructor(
        handle: SavedStateHandle,
        context: Context,
        delegate: WatchCompanionSession,
        val sdkTagManager: FeedbackTracker,
        private val getOffer: WatchDelegateWrapper,
        val openBrowser: LinkOpener,
        errorDelegate: SdkErrorHandler,
        dispatcherProvider: CoroutinesDispatcherProvider,
    ) : ViewModel(), SdkErrorHandler by errorDelegate, WatchCompanionSession by delegate {
        // Nullable: only an explicit true selects the external card. A missing key or false falls
        // back to the pending request's type.
        private val fromEc = handle.get<Boolean>("FROM_EC")
        // A missing key counts as false.
        private val fromCache =
            handle.get<Boolean>("FROM_CACHE") == true

        // The starting value triggers the first load when the state is first collected. Because a
        // StateFlow ignores a value equal to its current one, a new load starts only when the
        // millisecond value changes.
        private val timestampFlow = MutableStateFlow(System.currentTimeMillis())
        // The warning is visible only when a watch is paired and the "closed" preference has not
        // been stored.
        private val warningVisible =
            MutableStateFlow(
                delegate.isPaired() &&
                    TicketingPrefs.getFlag(
                        context,
                        "ticketing_watch_warning_closed",
                    ).not(),
            )

        // Every new timestamp restarts the loading of the offers.
        @OptIn(ExperimentalCoroutinesApi::class)
        val viewState: StateFlow<OffersState> =
            timestampFlow
                .flatMapLatest { loadOffersFlow() }
                .combine(warningVisible) { state, warningVisible ->
                    when (state) {
                        is OffersState.Data -> {
                            // This overrides the flag captured when the state was built, so a
                            // later dismissWarning hides the warning on the current data.
                            state.copy(
                                showWatchWarning = warningVisible,
                            )
                        }

                        else -> {
                            // Loading, EmptyOffers and Error carry no warning and pass through
                            // unchanged.
                            state
                        }
                    }
                }.flowOn(dispatcherProvider.computation)
                .stateIn(
                    viewModelScope,
                    SharingStarted.WhileSubscribed(5000),
                    OffersState.Loading,
                )

        // The order of the resource array sets the order of the product items. The array is read
        // lazily on the first successful load.
        private val marketingTypes: List<TalveLix> by lazy {
            context.resources
                .getStringArray(R.array.marketing_types)
                .mapNotNull { TalveLix.valueOf(it) }
        }
        private val resourceFlag by lazy {
            context.resources.getBoolean(R.bool.marketing_type_resource_flag)
        }

        // The flag is persisted so that later instances start with the warning hidden. Clearing
        // warningVisible then re-emits the current state through combine.
        fun dismissWarning(context: Context) {
            TicketingPrefs.putValue(context, "ticketing_watch_warning_closed", true)
            warningVisible.value = false
        }

        private fun loadOffersFlow(): Flow<OffersState> =
            flow {
                // Emitted before every load, so a reload shows Loading again.
                emit(OffersState.Loading)

                val supportType =
                    if (fromEc == true) {
                        // The external-card support is fetched before offers are requested for it.
                        fetchSupport(SupportType.EXTERNAL_CARD)
                        SupportType.EXTERNAL_CARD
                    } else {
                        pendingRequest.type
                    }

                when (
                    val result =
                        getOffer.loadOffers(
                            supportType = supportType,
                            offerType = OfferType.SALES,
                            fromCache = fromCache,
                        )
                ) {
                    is Result.Success -> {
                        val offers = result.data

                        // The grouping is used only to test whether a key is present.
                        val groupedOffers = offers.groupBy { it.talveLix }

                        // One item is built per configured type. For example, with types [A, B, C]
                        // and two offers of type A, only A is available.
                        val productUiList =
                            marketingTypes.map {
                                OffersState.ProductMarketingItem(
                                    type = it,
                                    available = groupedOffers.containsKey(it),
                                )
                            }

                        // An empty result gives EmptyOffers, whatever types are configured.
                        if (offers.isEmpty()) {
                            emit(
                                OffersState.EmptyOffers(
                                    MessageResources(
                                        title = R.string.company_selection_empty_title,
                                        description =
                                            R.string.company_selection_empty_description,
                                    ),
                                ),
                            )
                        } else {
                            val actions = ActionsFactory.create(productUiList)
                            // In the example above, B and C have no offers, so this is true.
                            val showMoreVisible = productUiList.any { !it.available }

                            val state =
                                OffersState.Data(
                                    items = actions,
                                    showCategoryNotAvailable = showMoreVisible,
                                    showOffersNotFound = resourceFlag,
                                    showWatchWarning = warningVisible.value,
                                    offerValidationReminder =
                                        when (pendingRequest.type) {
                                            // The reminder uses pendingRequest.type, not
                                            // supportType, even when FROM_EC forced the external
                                            // card. The when is an expression, so it must cover
                                            // every SupportType.
                                            SupportType.EXTERNAL_CARD -> WalletOption.Rce()
                                            SupportType.REMOTE_ESE -> WalletOption.Watch()
                                            SupportType.SIM,
                                            SupportType.ESE,
                                            SupportType.HCE,
                                            -> WalletOption.Phone()
                                        },
                                )

                            emit(state)
                        }
                    }

                    is Result.Error -> {
                        // The error is handled before Error is emitted, so a retry that runs after
                        // this sees the Error state.
                        handleError(result)
                        emit(OffersState.Error)
                    }
                }
            }

        fun reloadOffers() {
            // The guard means calls made during Loading or on Data do nothing.
            if (viewState.value is OffersState.Error) {
                timestampFlow.update { System.currentTimeMillis() }
            }
        }

        // Sends the delegated error handler's retry through the same Error-only reload path.
        override fun retry() {
            reloadOffers()
        }

        companion object {}
    }
