/*
 * Models each state of a lost-device restore flow as a sealed hierarchy: loading, showing a
 * message, a retrieval error, failures, in-progress steps and two successes. Failure states share
 * a PaymentFailure, and some keep the card ID or the ticket choice. Step states and success states
 * report a step index, a total and a fraction, so progress can be shown from the state alone.
 */
package app.recovery.lostdevice2

import android.os.Parcelable
import app.refund.model.SupportDeviceData
import app.resources3.ResourceIds2
import app.ticketing.error.PaymentFailure
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import progress.ProgressStep

sealed interface RestoreState {
    data class LoadingPassDetail(val cardId: String) : RestoreState
    data class ShowMessage(val device: SupportDeviceData) : RestoreState {
        // True when at least one of the device's tickets can be restored.
        val hasMessage = device.tickets.any { it.isRestorable }
    }
    data object ErrorRetrievingSupportDetail : RestoreState
    /**
     * Each failure variant matches a step and carries that step's PaymentFailure, plus whatever
     * inputs that step used.
     */
    sealed interface FailedState : RestoreState {
        val failure: PaymentFailure

        data class Blacklisting(
            override val failure: PaymentFailure,
            val shouldRestoreTickets: Boolean,
            val cardId: String,
        ) : FailedState

        data class WritingRestoration(override val failure: PaymentFailure) : FailedState

        data class RequestingRecovery(
            override val failure: PaymentFailure,
            val cardId: String,
        ) : FailedState
    }

    /**
     * Steps number from 1, with fraction 0, while the matching success states use fraction 1.
     */
    sealed interface RestoreStep : ProgressStep, RestoreState {

        @Parcelize
        data object RequestingRecovery : RestoreStep, Parcelable {
            @IgnoredOnParcel override val stepIndex = 2
            @IgnoredOnParcel override val totalSteps = 4
            @IgnoredOnParcel override val fraction = 0f
            @IgnoredOnParcel override val description = ResourceIds2.requestingRecoveryDescription
        }

        @Parcelize
        data class Blacklisting(
            val isRestoringTickets: Boolean,
        ) : RestoreStep {
            /**
             * With tickets, this is step 1 of 4, followed by RequestingRecovery 2,
             * WritingRestoration 3 and SuccessWritingRestoration 4 of 4. Without tickets, it is
             * step 1 of 2 and ends at SuccessBlacklisting 2 of 2.
             */
            @IgnoredOnParcel override val totalSteps = if (isRestoringTickets) 4 else 2
            @IgnoredOnParcel override val stepIndex = 1
            @IgnoredOnParcel override val fraction = 0f
            @IgnoredOnParcel override val description = ResourceIds2.blacklistingDescription
        }

        @Parcelize
        data object WritingRestoration : RestoreStep, Parcelable {
            @IgnoredOnParcel override val stepIndex = 3
            @IgnoredOnParcel override val totalSteps = 4
            @IgnoredOnParcel override val fraction = 0f
            @IgnoredOnParcel override val description = ResourceIds2.writingRestorationDescription
        }
    }

    @Parcelize
    data object SuccessBlacklisting : RestoreState, ProgressStep, Parcelable {
        override val stepIndex = 2
        override val totalSteps = 2
        override val fraction: Float = 1f
        override val description = ResourceIds2.restoreSuccessDescription
    }

    @Parcelize
    data object SuccessWritingRestoration : RestoreState, ProgressStep, Parcelable {
        override val stepIndex = 4
        override val totalSteps = 4
        override val fraction: Float = 1f
        override val description = ResourceIds2.restoreSuccessDescription
    }
}
