/*
 * Provides the home-screen ticketing contracts widget and works out the user's eligibility for it.
 * observeContracts first emits a one-widget list whose widget holds an eligibility state flow that
 * starts at Loading. It then makes sure the SDK is set up, either by reusing the session's known
 * state or by running setup. Next it fetches the supported types and pushes the resulting
 * eligibility into that flow. The widget's callbacks either navigate to the ticketing screen or
 * open a link, and the two navigation callbacks also send a tracking event through refresh.
 */
package app.widget.contracts

import analytics.EventTracker
import analytics.FeedbackTracker
import analytics.event.ClickEvent
import analytics.event.MutableTaggedEvent
import analytics.event.TypedEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.bottombar.openFragment
import app.bottombar.requireNavControllerOfFragment
import app.companion.WatchCompanionSession
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.layout2.WidgetType
import app.resources3.R
import app.tracking2.ValueEvent
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ticketing.home.NorreTroFragment
import obvovel.HomeWidgetList
import obvovel.HomeWidgetResult
import obvovel.HomeWidgetUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging.Logger2
import nfc.ugapdomain.usecases.ListContractsUseCase
import nfc.ugapdomain.usecases.SetUpSdkUseCase
import sdkstate.LoadState

/**
 * Session state such as stateFlow, setState, isSyncing and currentRequest is read and written
 * through the delegated initStatusDelegate rather than kept in this class.
 */
class IdfmSeContractsHomeWidgetUseCase(
    private val setUpSdk: SetUpSdkUseCase,
    private val getStatus: ListContractsUseCase,
    private val openBrowser: LinkOpener,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val sdkTagManager: FeedbackTracker,
    private val initStatusDelegate: WatchCompanionSession
) : HomeWidgetUseCase, WatchCompanionSession by initStatusDelegate {

    override fun displayedContractsType(): WidgetType {
        return WidgetType.DISPLAY_TICKETING_CONTRACTS
    }

    override fun observeContracts(scope: CoroutineScope): Flow<HomeWidgetResult?> {
        return flow<HomeWidgetList?> {
            // The widget keeps a reference to this flow, so the list is emitted once and the later
            // eligibility result reaches the widget without a second list emission.
            val eligibilityFlow = MutableStateFlow<EligibilityState>(EligibilityState.Loading)
            val widgets = buildList {
                add(IdfmContractsWidget(
                    eligibilityFlow,
                    ::openBuyTicket,
                    ::openEcContracts,
                    ::openInBrowser,
                ))
            }

            emit(HomeWidgetList(widgets))

            // Reuse the known SDK state, otherwise set the SDK up first
            val isSdkAvailable = stateFlow.value?.isReady() ?: when (val result = setUpSdk.setUpSdk()) {
                is Result.Success -> {
                    setState(result.data)
                    // Only AVAILABLE counts as ready; any other successful load state is still
                    // stored through setState but leads to the null emission below.
                    result.data == LoadState.AVAILABLE
                }
                is Result.Error -> {
                    Logger2.warn(result.exception, "SDK setup failed for home widget")
                    setState(LoadState.UNAVAILABLE)
                    false
                }
            }

            if (!isSdkAvailable) {
                // A null after the widget list signals there is nothing to show, and
                // eligibilityFlow is left at Loading.
                emit(value = null)
                return@flow
            }

            (getStatus.fetchSupports() as? Result.Success)?.data?.let { setSupportedTypes(it) }

            // Syncing takes precedence, so a syncing session gives EligibleDemat even when
            // currentRequest is available. Otherwise an available or initialized request gives
            // OnlyEligibleRce. A failed supports fetch just leaves the supported types as they
            // were.
            val fetchedState = when {
                isSyncing() -> EligibilityState.EligibleDemat
                currentRequest.isAvailable() || currentRequest.isInitialized() -> EligibilityState.OnlyEligibleRce
                else -> EligibilityState.Ineligible
            }

            eligibilityFlow.emit(fetchedState)
        }.catch { exception ->
            Logger2.error(exception, "Unexpected error in home widget flow")
            // catch sits before flowOn, so it handles errors thrown by the block running on the
            // computation dispatcher and turns them into a single null result.
            emit(value = null)
        }.flowOn(context = dispatcherProvider.computation)
    }

    /**
     * Opens the ticketing fragment with initial_action BUY_TICKET, then sends the widget tracking
     * event through refresh.
     */
    private fun openBuyTicket(fragment: Fragment) {
        fragment.requireNavControllerOfFragment().openFragment(
            NorreTroFragment(),
            bundleOf("initial_action" to "BUY_TICKET"),
        )
        refresh()
    }

    /**
     * Same as openBuyTicket but with initial_action EC.
     */
    private fun openEcContracts(fragment: Fragment) {
        fragment.requireNavControllerOfFragment().openFragment(
            NorreTroFragment(),
            bundleOf("initial_action" to "EC"),
        )
        refresh()
    }

    /**
     * Does nothing when the fragment has no context, and unlike the navigation callbacks it sends
     * no tracking event.
     */
    private fun openInBrowser(fragment: Fragment) {
        fragment.context?.let { context ->
            openBrowser.openLink(context, fragment.getString(R.string.insurance_contract_url))
        }
    }

    private fun trackWidgetEvents(track: EventTracker) {
        track.trackBatchDefault { trackBatch(this) }
        track.configureSolraren { trackSolraren(this) }
        track.configureMatomo { trackMatomo(this) }
    }

    private fun trackBatch(batch: TypedEvent) {}

    private fun trackSolraren(event: MutableTaggedEvent) {}

    private fun trackMatomo(event: ClickEvent) {}

    /**
     * Sends the WIDGETS_MES_TITRES_DE_TRANSPORT event value through sdkTagManager, configuring
     * each tracker via trackWidgetEvents; it does not reload the widget or rerun observeContracts.
     */
    fun refresh() {
        sdkTagManager.trackWithEvent(
            ValueEvent.WIDGETS_MES_TITRES_DE_TRANSPORT.value,
        ) { trackWidgetEvents(this) }
    }
}
