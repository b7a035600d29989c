/*
 * Drives a refund screen: on creation it asks the view model for the card's contract content, and
 * once the view exists it observes that content and the refundable products. Non-empty contracts
 * lead to a refundable-product request for refundCategory, while empty contracts or any ticketing
 * error fall back to loading purchase histories. Arriving refundable products trigger showRefund,
 * an empty hook that subclasses override together with refundCategory.
 */
package com.`is`.android.billetique.nfc.sav.ui.common.rmb

import android.os.Bundle
import android.view.View
import com.calberio.sdk.result.EventObserver
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.models.contracts.SupportContent
import com.`is`.android.billetique.nfc.models.errors.TicketingFailure
import com.`is`.android.billetique.nfc.models.refundable.RefundableProduct
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.sav.ui.base.GarvaNoFragment
import com.`is`.android.billetique.nfc.user.purchasehistory.PurchaseHistoryViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

open class SavRmbFragment : GarvaNoFragment<BaseViewModel>() {

    override val viewModel: SavRmbViewModel by viewModel()
    private val purchaseHistoryViewModel by viewModel<PurchaseHistoryViewModel>()

    /**
     * Chooses the next step from the contract list: with contracts, it fetches refundable
     * products, and with none, it loads the purchase histories.
     */
    private val _contractObserver: EventObserver<SupportContent> = EventObserver {
        if (it.contracts.isNotEmpty()) {
            viewModel.requestRefundableProducts(refundCategory)
        } else {
            loadHistories()
        }
    }

    private val _refundableProductObserver: EventObserver<List<RefundableProduct>> = EventObserver {
        showRefund()
    }

    open val refundCategory: SavApiCategory
        get() = SavApiCategory.DYSVAL_REFUNDABLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.requestContract()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.cardContent.observe(viewLifecycleOwner, _contractObserver)
        viewModel.refundableContent.observe(viewLifecycleOwner, _refundableProductObserver)

        // Retry loading the contract after a previous failure
        if (lastFailure != null) {
            viewModel.requestContract()
        }
    }

    override fun handleError(error: TicketingFailure) {
        loadHistories()
    }

    open fun showRefund() {}

    /**
     * Records whether any offers came back and clears the in-progress flag, which ends the loading
     * state on the fallback path.
     */
    fun loadHistories() {
        purchaseHistoryViewModel.loadUICCAchat()
        // This observer is registered again on each call.
        purchaseHistoryViewModel.offerList.observe(viewLifecycleOwner, EventObserver {
            viewModel.hasHistories = it.isNotEmpty()
            viewModel.inProgress.set(false)
        })
    }
}
