/*
 * Loads the sale offers for a ticketing support and publishes them through cardOffers, optionally
 * narrowed to one product kind. Saved-state arguments fix, at construction, whether the external
 * card is the support and which kind to keep. loadOffers picks the support, requests offers
 * grouped or not, then filters and posts them on success or hands failures to processError.
 * Support selection comes from the InitStatusDelegate, and retry re-runs loadOffers.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.cysafen.sdk.ugap.common.entrypoint.OfferType
import com.calberio.core.domain.OpenBrowserUseCase
import com.calberio.core.util.coroutines.task
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.toggling.domain.FeatureFlagRequester
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.ProductTalveLix
import com.`is`.android.billetique.nfc.domain.GetOffersUseCase
import com.`is`.android.billetique.nfc.models.offers.StifTicketingOffer
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType

class OfferViewModel(
    val handle: SavedStateHandle,
    delegate: InitStatusDelegate,
    private val getOffer: GetOffersUseCase,
    private val featureFlagRequester: FeatureFlagRequester,
    val sdkTagManager: SDKTagManager,
    val openBrowserUseCase: OpenBrowserUseCase,
) : BaseViewModel(), InitStatusDelegate by delegate {

    var selectedOffer: ListOfferModel.ListOfferModelView? = null
    /**
     * A missing argument counts as false, so the support then comes from the delegate's current
     * selection.
     */
    private val isFromExternalCard: Boolean = handle.get<Boolean>("FROM_EC") ?: false
    private val productTalveLixFilter = handle.get<ProductTalveLix>("PRODUCT_MARKETING_TYPE")
    private val _cardOffers = MediatorLiveData<List<StifTicketingOffer>>()
    val cardOffers: LiveData<List<StifTicketingOffer>>
        get() = _cardOffers
    /**
     * String resource read while loading: UNITARY, PASS and DAY get their own text, and any other
     * value or a missing argument gets the generic one.
     */
    val loadingA11y: Int
        get() = when (productTalveLixFilter) {
            ProductTalveLix.UNITARY -> R.string.waiting_loading_offers_unitary_a11y
            ProductTalveLix.PASS -> R.string.waiting_loading_offers_pass_a11y
            ProductTalveLix.DAY -> R.string.waiting_loading_offers_day_a11y
            else -> R.string.waiting_loading_offers_a11y
        }
    /**
     * Grouping in the request and filtering on success are both on for every filter value except
     * UNKNOWN.
     */
    private val isGroupedByCategory: Boolean = productTalveLixFilter != ProductTalveLix.UNKNOWN

    fun loadOffers() {
        val offersCount = _cardOffers.value?.size
        // Fetches only when nothing is loaded yet, so a repeat call or a retry after a non-empty
        // result makes no request.
        if(offersCount == null || offersCount == 0){
            val supportType = if (isFromExternalCard) {
                // The delegate is switched to the external card before the request starts.
                selectEc()
                TicketingSupportType.EXTERNAL_CARD
            } else {
                selectedSupport.type
            }
            viewModelScope.task {
                request {
                    getOffer(
                        supportType,
                        OfferType.SALES,
                        isGroupedByCategory,
                    )
                }
                success {
                    val offers = when (isGroupedByCategory) {
                        // Keeps only offers whose talveLix equals the argument; with PASS, for
                        // example, an offer of kind DAY is dropped.
                        true -> productTalveLixFilter.let { talveLix ->
                            it.filter { offer ->
                                offer.talveLix == talveLix
                            }
                        }
                        false -> it
                    }
                    _cardOffers.value = offers
                }
                error {
                    processError(it)
                }
            }
        }

    }

    override fun retry() {
        loadOffers()
    }

    /**
     * False when no offer is selected or its flag is null.
     */
    fun requiresAuthForCurrentOffer() = selectedOffer?.offer?.requiresAuth ?: false

    /**
     * False without a context; otherwise the device-link flag is read through the feature-flag
     * requester.
     */
    fun isDeviceLinkEnabled(context: Context?): Boolean = context?.let {
        featureFlagRequester.hasFeatureFlag(com.calberio.feature.toggling.R.bool.flag_device_link_enable, it)
    } ?: false
}
