/*
 * Builds the home-screen consumption widget state as a flow. It reads the connect id and a
 * subscription count, streams the subscription plans to pick one contract, then streams that
 * contract's bill details for the current month. Each bill-details value becomes one emitted
 * WidgetData holding any alert widgets followed by a bill summary widget. The contract and charges
 * collections are nested, so charges are requested only after a contract has been chosen. All of
 * the flow's work runs on the computation dispatcher, and the click handlers navigate through the
 * nav controller of the fragment they receive.
 */
package oblario

import app.obvovel.NlAlertWidget
import analytics.EventTracker
import analytics.FeedbackTracker
import androidx.fragment.app.Fragment
import nl.ralnodor.supportattach.LanriNorContractToSupportFragment
import app.bills.ui.BillsFragment
import com.calberio.core.utilities.result.getOrNull
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.NlPaymentMeansFragment
import nfc.ugapdomain.usecases.ConnectIdProvider
import consumption.Charges
import consumption.RequestBillsParams
import contract.nl.ContractReason
import contract.nl.WelsaRen
import contract.nl.WelsaRenStatus
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import app.core.result.CoroutinesDispatcherProvider
import encours.NlEncoursFragment
import obvovel.FeatureKey
import obvovel.WidgetData
import widget.WidgetItem
import obvovel.WidgetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.layout2.WidgetType
import navigation.navigateTo
import app.bottombar.requireNavControllerOfFragment
import app.payment.SoldeNixStatus
import payment.isUnusable
import app.util.ui.PriceFormatter
import request.FetchRequest
import resources.Strings
import tracking.NlTrackingEvent
import app.util.formatMonthName
import util.onEachData
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.distinctUntilChanged

class GetNlHomeWidgetUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository,
    private val welsaRenRepository: SubscriptionRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val sdkTagManager: FeedbackTracker,
) : FeatureKey {
    override fun widgetType(): WidgetType = WidgetType.NLP_CONSUMPTION

    override fun invoke(scope: CoroutineScope): Flow<WidgetState> = flow {
        // Without a connect id the flow completes without emitting any state.
        val connectId = connectIdProvider.fetchId()
            ?: return@flow

        // The count is handed to collectContractId as selectedContractId, so a null value falls
        // back to the first plan.
        val count = welsaRenRepository.getSubscriptionCount()

        collectContractId(connectId, count) { contract ->
            collectCharges(connectId, contract.contractId) { billDetails ->
                val billWidget = NlOblaRio(
                    formatMonthName(Date()),
                    billDetails.journeysNb,
                    PriceFormatter.format(billDetails.amount),
                ) { fragment -> onChargesClicked(fragment) }

                // Alerts depend only on the chosen contract, so a contract with no alert condition
                // yields an empty list here.
                val titles = buildWidgets(
                    contractStatus = contract.status,
                    paymentStatus = contract.soldeNix?.status,
                    contractCardId = contract.cardId
                )

                // Alerts come before the bill widget: for an unpaid contract with a blank card id
                // the list is unpaid alert, card alert, bill widget.
                val widgets = buildList<WidgetItem> {
                    addAll(titles)
                    add(billWidget)
                }

                emit(WidgetData(widgets, stacked = true))
            }
        }
    }.flowOn(dispatcherProvider.computation)

    /**
     * The three checks are independent, so zero to three alerts are added, always in the order
     * unpaid, unusable payment, missing card.
     */
    private fun buildWidgets(
        contractStatus: WelsaRenStatus,
        paymentStatus: SoldeNixStatus?,
        contractCardId: String?
    ): List<WidgetItem> = buildList {
        if (contractStatus.reasons.contains(ContractReason.UNPAID)) {
            add(
                NlAlertWidget(
                    titleRes = Strings.nlUnpaidAlertTitle,
                    messageRes = Strings.nlUnpaidAlertMessage,
                ) { fragment -> openUnpaidScreen(fragment) }
            )
        }

        if (paymentStatus.isUnusable()) {
            add(
                NlAlertWidget(
                    titleRes = Strings.nlUnusableSoldeNixAlertTitle,
                    messageRes = Strings.nlUnusableSoldeNixAlertMessage,
                ) { fragment -> openPaymentScreen(fragment) }
            )
        }

        // Both null and blank ids count as missing, so an id of only spaces also adds the alert.
        if (contractCardId.isNullOrBlank()) {
            add(
                NlAlertWidget(
                    titleRes = Strings.nlMissingCardAlertTitle,
                    messageRes = Strings.nlMissingCardAlertMessage
                ) { fragment -> openContractCardScreen(fragment) }
            )
        }
    }

    private fun openUnpaidScreen(fragment: Fragment) {
        requireNavControllerOfFragment(fragment).navigateTo(BillsFragment())
    }

    private fun openPaymentScreen(fragment: Fragment) {
        requireNavControllerOfFragment(fragment).navigateTo(NlPaymentMeansFragment())
    }

    private fun openContractCardScreen(fragment: Fragment) {
        LanriNorContractToSupportFragment.showContractDialog(
            fragment.requireContext(),
            requireNavControllerOfFragment(fragment)
        )
    }

    /**
     * Navigation happens before the click event is sent through the feedback tracker.
     */
    private fun onChargesClicked(fragment: Fragment) {
        requireNavControllerOfFragment(fragment).navigateTo(NlEncoursFragment())
        sdkTagManager.track {
            logClickEvent(it)
        }
    }

    private fun logClickEvent(eventTracker: EventTracker) {
        eventTracker.logEvent(NlTrackingEvent.NL_CLICK_WIDGET.value)
    }

    private suspend fun collectCharges(
        connectId: String,
        contractId: Int,
        emitSection: suspend (Charges) -> Unit,
    ) {
        // Calendar.MONTH is zero-based, so the request adds one: in March MONTH is 2 and cycleId
        // is 3, with the year read from the same instance.
        val calendar = Calendar.getInstance()

        // Only successful results reach emitSection, and a failed result is dropped without
        // emitting anything.
        repository
            .getBillDetails()
            .stream(
                FetchRequest.of(
                    RequestBillsParams(
                        contractId = contractId,
                        holderId = connectId,
                        cycleId = calendar[Calendar.MONTH] + 1,
                        year = calendar[Calendar.YEAR],
                    ),
                    false
                )
            )
            .onEachData { billDetailsResult ->
                billDetailsResult.getOrNull()?.let { emitSection(it) }
            }.distinctUntilChanged()
            .collect()
    }

    /**
     * Picks one contract for each plans value and hands it to the callback, which in invoke starts
     * a charges collection inside onEachData.
     */
    private suspend fun collectContractId(
        connectId: String,
        selectedContractId: Int?,
        onContractIdCollected: suspend (WelsaRen) -> Unit,
    ) {
        welsaRenRepository.getSubscriptionPlans()
            .stream(FetchRequest.of(connectId, false))
            .onEachData { contractsResult ->
                // Without a selected contract the first one is used
                val contract = contractsResult
                    .getOrNull()
                    ?.let { if (selectedContractId == null) it.firstOrNull() else it.firstOrNull { c -> c.contractId == selectedContractId } }

                // When the result fails or no plan matches the selected id, the callback is not
                // called and nothing is emitted for that value.
                contract?.let { onContractIdCollected(it) }
            }.distinctUntilChanged()
            .collect()
    }
}
