/*
 * Handles UnlinkProvider in two stages: a confirmation alert describing the operator, then, only
 * on its positive button, a request that unlinks the provider through MaasRepository. On success
 * it shows a success alert, refreshes providers and records tracking events; on error it shows a
 * plain OK alert. Brand lookups are keyed by bookingType.
 */
package app.action.handlers

import analytics.EventTracker
import analytics.FeedbackTracker
import analytics.event.TypedEvent
import app.action.Action.Feature.UnlinkProvider
import app.alerts3.AlertDialogs
import app.maas.booking.MaasRepository
import analytics2.NavigationBundle
import app.params.StringParam
import com.calberio.sdktagmanager.events.SolrarenEvents
import app.tracking2.ValueEvent
import coroutine.multiresult.CoroutineResultBuilder
import coroutine.multiresult.buildMultipleResult
import com.calberio.model.core.data.network.AppNetworkManager
import androidx.lifecycle.MutableLiveData
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UnlinkProviderAction(
    private val maasRepository: MaasRepository,
    private val paulAlerts: AlertDialogs,
    private val appNetworkManager: AppNetworkManager,
    private val sdkTagManager: FeedbackTracker,
) : ActionHandler<UnlinkProvider> {

    override val actionFlow: KClass<UnlinkProvider>
        get() = UnlinkProvider::class

    override fun handleAction(
        action: UnlinkProvider,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    ) {
        // May be null when no brand matches bookingType; it is passed to the alert as is.
        val operator = appNetworkManager.network.brands[action.bookingType]
        paulAlerts.showOperatorDescriptionAlert(
            brand = operator,
            description = action.description,
            context = navigation.context,
            positiveBlock = { launchTask(coroutineScope, action, navigation, successBlock) },
            negativeBlock = { }
        )
    }

    /**
     * Runs performTask's request, success and error blocks through a result builder bound to the
     * caller's scope.
     */
    private fun launchTask(
        coroutineScope: CoroutineScope,
        action: UnlinkProvider,
        navigation: NavigationBundle,
        successBlock: (suspend () -> Unit)?,
    ) = buildMultipleResult(coroutineScope) {
        performTask(action, navigation, successBlock, coroutineScope)
    }

    private fun CoroutineResultBuilder<Unit>.performTask(
        action: UnlinkProvider,
        navigation: NavigationBundle,
        successBlock: (suspend () -> Unit)?,
        coroutineScope: CoroutineScope,
    ) {
        request {
            maasRepository.unlinkProvider(action.bookingType)
        }

        success {
            val operator = appNetworkManager.network.brands[action.bookingType]
            paulAlerts.showUnlinkProviderSuccess(
                brand = operator,
                context = navigation.context,
                positiveBlock = { coroutineScope.launch { successBlock?.invoke() } },
                negativeBlock = { }
            )
            // Launched apart from the alert, so refresh and tracking go ahead whatever the user
            // taps; tracking starts only after refreshProviders returns.
            coroutineScope.launch {
                maasRepository.refreshProviders()
                sdkTagManager.track {
                    configureDissociateCallbacks(action, this)
                }
            }
        }

        error {
            paulAlerts.showOkAlert(navigation.context, positiveBlock = { })
        }
    }

    /**
     * Sends one batch event tagged with the MSP id, then the same suffixed popup name as both a
     * Solraren and a Matomo event.
     */
    private fun configureDissociateCallbacks(action: UnlinkProvider, tracker: EventTracker) {
        tracker.trackBatchEvent(
            eventName = ValueEvent.MSP_DISSOCIATE_SUCCESS.value,
            block = { trackDissociation(action, this) }
        )
        // The popup event name is suffixed with the MSP id
        val popupEventValue = "${SolrarenEvents.MAAS_POPUP_ACCOUNT_DISSOCIATED.value}${action.bookingType}"
        tracker.createSolrarenEvent(eventName = popupEventValue, block = { ignorePopupEvent(this) })
        tracker.createMatomoEvent(eventName = popupEventValue, block = { ignorePopupEvent(this) })
    }

    private fun trackDissociation(action: UnlinkProvider, event: TypedEvent) {
        event.tags = listOf(
            StringParam(ValueEvent.MSP.value, action.bookingType),
        )
    }

    /**
     * No-op block: the popup events carry only their name.
     */
    private fun ignorePopupEvent(@Suppress("UNUSED_PARAMETER") event: Any) = Unit
}
