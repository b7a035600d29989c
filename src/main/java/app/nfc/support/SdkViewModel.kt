/*
 * Drives the NFC SDK screen: startInitialization runs the SDK setup use case in viewModelScope and
 * records the resulting LoadState, while UI calls become events on three LiveData streams.
 * Actions, close, refresh, dismiss, complete, screen, recharge and posted errors all share
 * actionEvents; a temporary cancel has its own stream, and setup failures go to errorEvents2.
 */
package app.nfc.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import app.companion.WatchCompanionSession
import app.core.LinkOpener
import app.core.result.Event2
import app.preferences.contract.ScreenKey
import app.ticketing.error.PaymentFailure
import app.ticketing.error.toPaymentFailure
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import coroutine.multiresult.task
import nfc.ugapdomain.usecases.SetUpSdkUseCase
import app.mobility.route.NlRoute
import app.mobility.state.LoadState
import sdkevents.ActionEvent
import sdkevents.ActionType
import sdkevents.CloseEvent
import sdkevents.CompleteEvent
import sdkevents.DismissEvent
import sdkevents.DematRechargeEvent
import sdkevents.ErrorEvent
import sdkevents.RefreshEvent
import sdkevents.ScreenEvent
import sdkevents.SdkEvent
import androidx.lifecycle.viewModelScope

/**
 * ViewModel for the NFC SDK flow. The [WatchCompanionSession] members are forwarded to [delegate].
 */
internal class SdkViewModel(
    private val setUp: SetUpSdkUseCase,
    private val delegate: WatchCompanionSession,
    val sdkTagManager: FeedbackTracker,
    val openBrowser: LinkOpener,
) : ViewModel(), WatchCompanionSession by delegate {
    /**
     * Every event except setup failures and temporary cancels is published here, so observers must
     * branch on the SdkEvent subtype.
     */
    private val _actionEvents = MutableLiveData<Event2<SdkEvent>>()
    private val _tempCancelEvents = MutableLiveData<Event2<Unit>>()
    /**
     * Only the initialization error handler writes here; it is exposed read-only as errorEvents2.
     */
    private val errorEvents = MediatorLiveData<Event2<PaymentFailure>>()

    val actionEvents: LiveData<Event2<SdkEvent>> get() = _actionEvents

    val tempCancelEvents: LiveData<Event2<Unit>> get() = _tempCancelEvents

    val errorEvents2: LiveData<Event2<PaymentFailure>> get() = errorEvents

    /**
     * Launches the initialization coroutine.
     */
    fun startInitialization() {
        // Do not start again while already loading
        if (stateFlow.value == LoadState.INITIALIZING) return

        // Setting INITIALIZING before launching makes repeat calls return early until the task
        // sets another state.
        setState(LoadState.INITIALIZING)
        viewModelScope.task<LoadState> {
            setRequestBlock {
                setUp.setUpSdk()
            }
            setSuccessBlock { setState(it) }
            setErrorHandler { error ->
                // On failure, mark the SDK unavailable and publish the error.
                setState(LoadState.UNAVAILABLE)
                // A failure whose exception is not a UgapException reaches toPaymentFailure as
                // null.
                errorEvents.setValue(Event2((error.exception as? UgapException).toPaymentFailure()))
            }
        }
    }

    fun handleAction(type: ActionType) {
        // CANCEL_TEMP goes to its own stream instead of becoming an ActionEvent; every other type
        // is wrapped in ActionEvent.
        if (type == ActionType.CANCEL_TEMP) {
            _tempCancelEvents.setValue(Event2(Unit))
        } else {
            _actionEvents.setValue(Event2(ActionEvent(type)))
        }
    }

    fun postCloseEvent() = _actionEvents.setValue(Event2(CloseEvent))
    fun postRefreshEvent() = _actionEvents.setValue(Event2(RefreshEvent))
    fun postDismissEvent() = _actionEvents.setValue(Event2(DismissEvent))
    fun postCompleteEvent() = _actionEvents.setValue(Event2(CompleteEvent))
    /**
     * Unlike setup failures, errors posted here travel on actionEvents as an ErrorEvent, not on
     * errorEvents2.
     */
    fun postError2(error: PaymentFailure) = _actionEvents.setValue(Event2(ErrorEvent(error)))
    fun postTypeEvent(type: ScreenKey) = _actionEvents.setValue(Event2(ScreenEvent(type)))

    fun startDematRecharge() {
        // The route is set first, so it is already updated when setValue notifies active observers
        // of DematRechargeEvent.
        setRoute(NlRoute.DEMAT_RECHARGE_SE)
        _actionEvents.setValue(Event2(DematRechargeEvent))
    }
}
