package app.nfc.support

import androidx.lifecycle.m0_2
import androidx.lifecycle.p0_2
import androidx.lifecycle.r0_2
import androidx.lifecycle.r1_2
import androidx.lifecycle.s1_2
import analytics.FeedbackTracker
import app.companion.WatchCompanionSession
import app.core.LinkOpener
import app.core.result.Event2
import app.preferences.contract.ScreenKey
import app.ticketing.error.PaymentFailure
import app.ticketing.error.toPaymentFailure
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import coroutine.multiresult.buildMultipleResult
import nfc.ugapdomain.usecases.SetUpSdkUseCase
import routing.NlRoute
import sdkstate.LoadState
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

/**
 * ViewModel for the NFC SDK flow. The [WatchCompanionSession] members are forwarded to [delegate].
 */
internal class SdkViewModel(
    private val setUp: SetUpSdkUseCase,
    private val delegate: WatchCompanionSession,
    val sdkTagManager: FeedbackTracker,
    val openBrowser: LinkOpener,
) : r1_2(), WatchCompanionSession by delegate {
    private val _actionEvents = r0_2<Event2<SdkEvent>>()
    private val _tempCancelEvents = r0_2<Event2<Unit>>()
    /**
     * Setup failures go to this channel; postError2 instead sends an ErrorEvent on actionEvents.
     */
    private val errorEvents = p0_2<Event2<PaymentFailure>>()

    val actionEvents: m0_2<Event2<SdkEvent>> get() = _actionEvents

    val tempCancelEvents: m0_2<Event2<Unit>> get() = _tempCancelEvents

    val errorEvents2: m0_2<Event2<PaymentFailure>> get() = errorEvents

    /**
     * Launches the initialization coroutine.
     */
    fun startInitialization() {
        // Do not start again while already loading
        if (state.f()?.isLoading == true) return

        // State is set before the setup coroutine launches.
        setState(LoadState.INITIALIZING)
        s1_2.a(this).buildMultipleResult { task ->
            task.requestNotNull {
                setUp.setUpSdk()
            }
            task.onSuccess { setState(it) }
            task.onError { error ->
                // On failure, mark the SDK unavailable and publish the error.
                setState(LoadState.UNAVAILABLE)
                // A failure whose exception is not a UgapException is still posted: the cast
                // yields null, and toPaymentFailure maps that null too.
                errorEvents.r(Event2((error.exception as? UgapException).toPaymentFailure()))
            }
        }
    }

    fun handleAction(type: ActionType) {
        // CANCEL_TEMP goes to its own channel with no payload; every other type is wrapped in an
        // ActionEvent on actionEvents.
        if (type == ActionType.CANCEL_TEMP) {
            _tempCancelEvents.r(Event2(Unit))
        } else {
            _actionEvents.r(Event2(ActionEvent(type)))
        }
    }

    /**
     * Each post wraps its event in a new Event2.
     */
    fun postCloseEvent() = _actionEvents.r(Event2(CloseEvent))
    fun postRefreshEvent() = _actionEvents.r(Event2(RefreshEvent))
    fun postDismissEvent() = _actionEvents.r(Event2(DismissEvent))
    fun postCompleteEvent() = _actionEvents.r(Event2(CompleteEvent))
    fun postError2(error: PaymentFailure) = _actionEvents.r(Event2(ErrorEvent(error)))
    fun postTypeEvent(type: ScreenKey) = _actionEvents.r(Event2(ScreenEvent(type)))

    fun startDematRecharge() {
        // The route is changed before DematRechargeEvent is posted, so it is already set when the
        // event is sent.
        setRoute(NlRoute.DEMAT_RECHARGE_SE)
        _actionEvents.r(Event2(DematRechargeEvent))
    }
}
