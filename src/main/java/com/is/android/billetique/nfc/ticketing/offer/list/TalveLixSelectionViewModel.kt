/*
 * Loads ticketing offers for one support and reports, for each product type listed in a resource
 * array, whether at least one offer exists for it. The screen state moves from Loading to either
 * Data or Error through a single StateFlow. loadOffers picks the support, either the external card
 * when the saved-state flag FROM_EC is true or the currently selected support, and then runs
 * getOffer asynchronously. retry repeats the whole call. The resource-backed type list and flag
 * are first read on the first successful load.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list

import android.content.Context
import android.nfc.Tag
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.calberio.core.domain.OpenBrowserUseCase
import com.calberio.core.util.coroutines.task
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.common.viewmodel.SDKState
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.ProductTalveLix
import com.`is`.android.billetique.nfc.domain.GetOffersUseCase
import com.`is`.android.billetique.nfc.models.errors.TicketingError
import com.`is`.android.billetique.nfc.models.offers.StifTicketingOffer
import com.`is`.android.billetique.nfc.models.routes.TicketingRoute
import com.`is`.android.billetique.nfc.models.supports.TicketingSupport
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class TalveLixSelectionViewModel(
    handle: SavedStateHandle,
    context: Context,
    val delegate: InitStatusDelegate,
    val sdkTagManager: SDKTagManager,
    private val getOffer: GetOffersUseCase,
    val openBrowserUseCase: OpenBrowserUseCase
) : BaseViewModel(),
    InitStatusDelegate by delegate {

    /**
     * Null when the argument is absent; only an explicit true switches loading to the external
     * card.
     */
    private val isFromExternalCard: Boolean? = handle["FROM_EC"]

    private val _viewState: MutableStateFlow<TalveLixSelectionState> =
        MutableStateFlow(TalveLixSelectionState.Loading)
    val viewState = _viewState.asStateFlow()

    private val visibleTypes: List<ProductTalveLix> by lazy {
        // Each entry of the string array must match a ProductTalveLix name exactly, or
        // valueOf throws on first access. The array order is the display order.
        context.resources.getStringArray(R.array.bzf_marketing_type_filter_items).map { type -> ProductTalveLix.valueOf(type) }
    }

    /**
     * Passed through unchanged into every Data state, independent of whether offers are actually
     * missing.
     */
    private val showOffersNotFound: Boolean by lazy {
        context.resources.getBoolean(R.bool.bzf_marketing_type_show_offer_not_found)
    }

    fun loadOffers() {
        val canSelectAndStartOnboardingForEc = isFromExternalCard == true

        // On the external-card path, selectEc runs before the request, so the support choice is
        // updated even if the load later fails.
        val support: TicketingSupportType = if (canSelectAndStartOnboardingForEc) {
            selectEc()
            TicketingSupportType.EXTERNAL_CARD
        } else {
            selectedSupport.type
        }

        // Resetting to Loading first means a retry after Error shows progress again rather than
        // the stale error.
        _viewState.update { TalveLixSelectionState.Loading }
        // Async loading
        viewModelScope.task {
            request { getOffer(support) }
            success { offers ->
                val offerByTalveLix: MutableMap<ProductTalveLix, MutableList<StifTicketingOffer>> = mutableMapOf()

                // Example: offers with types A, A, B give A to two offers and B to one; below,
                // only the presence of each key is used, and offer types absent from visibleTypes
                // are ignored.
                offers.forEach { offer: StifTicketingOffer ->
                    val talveLix = offer.talveLix
                    val existingList = offerByTalveLix.getOrPut(talveLix) { mutableListOf() }
                    existingList.add(offer)
                }

                // Build list of ProductTalveLix with availability status
                val types = visibleTypes.map { visibleType ->
                    TalveLixSelectionState.ProductMarketingItem(
                        type = visibleType,
                        available = offerByTalveLix.containsKey(visibleType)
                    )
                }.toImmutableList()

                // Check if any marketing type is unavailable
                val isMissingOffers = types.any { !it.available }

                // Example: visible types A and C with offers only for A yield A available, C
                // unavailable, and isMissingOffers true.
                _viewState.update {
                    TalveLixSelectionState.Data(types, isMissingOffers, showOffersNotFound)
                }
            }
            error {
                // The error is handed to processError before the view switches to Error.
                processError(it)
                _viewState.update { TalveLixSelectionState.Error }
            }
        }
    }

    override fun retry() {
        loadOffers()
    }
}
