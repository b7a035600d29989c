package sdkevents

import app.preferences.contract.ScreenKey
import app.ticketing.error.PaymentFailure
import com.`is`.android.billetique.nfc.models.events.PaymentEventType
import refill.RefillResult

/**
 * What SdkViewModel posts on actionEvents for the ticketing screens.
 */
sealed interface SdkEvent

/** The payment outcomes handed to handleAction (CANCEL_TEMP goes to its own channel). */
typealias ActionType = PaymentEventType

data class ActionEvent(val type: ActionType) : SdkEvent

data object CloseEvent : SdkEvent

data object RefreshEvent : SdkEvent

data object DismissEvent : SdkEvent

data object CompleteEvent : SdkEvent

data class ErrorEvent(val error: PaymentFailure) : SdkEvent

data class ScreenEvent(val type: ScreenKey) : SdkEvent

data object DematRechargeEvent : SdkEvent

/** The SDK asks for the watch's context (shown as a dialog on the ticketing home). */
data object ContextResult : SdkEvent

/** The SDK asks the user whether to retry the failed step. */
data object RetryResult : SdkEvent

/** A purchase ended; [refillResult] tells how the ticketing home shows it. */
data class PurchaseResult(val refillResult: RefillResult) : SdkEvent
