/*
 * Defines the closed set of outcomes a contract transfer flow can report, grouped into nested
 * sealed interfaces by concern: pending actions, reload status for two kinds of operation, failure
 * handling, dialog state, contract actions, pending checks and eligibility. Several groups carry a
 * PaymentFailure in their own Error type. NoPendingRce and NoPendingDemat also implement
 * DialogContent, so one dialog renderer can show either. Because every grouping is sealed, a
 * `when` over ContractOutcome or any nested group can be exhaustive.
 */
package app.lordavo.transfer

import app.preferences.contract.ScreenKey
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.ticketing.error.PaymentFailure
import app.actions.ActionsList
import eligibility.NotEligibleReason
import design.compose.common.AppIconRes
import errors2.AbstractServiceException
import ticket.items.TicketInfo

sealed interface ContractOutcome {
    sealed interface PendingAction : ContractOutcome {
        /**
         * SkipAction is the only member of PendingAction, so a `when` over this group needs a
         * single branch.
         */
        object SkipAction : PendingAction
    }

    sealed interface RceStatus : ContractOutcome {
        object RceNotStarted : RceStatus
        /**
         * RceStatus.Error, DematStatus.Error and FailureResult.Error are three distinct types with
         * the same shape, so they must be written with their group name to tell them apart.
         */
        data class Error(val failure: PaymentFailure) : RceStatus

        /**
         * Calling NoPendingRce() with no arguments gives a dialog that differs from
         * NoPendingDemat() only by its icon, since both default to the same title and message.
         */
        data class NoPendingRce(
            override val iconRes: Int = DrawableIds.SpacingLarge,
            override val title: Int = ResourceIds2.noPendingTitle,
            override val message: Int = ResourceIds2.noPendingMessage
        ) : RceStatus, DialogContent
    }

    sealed interface DematStatus : ContractOutcome {
        object DematNotStarted : DematStatus
        data class Error(val failure: PaymentFailure) : DematStatus

        data class NoPendingDemat(
            override val iconRes: Int = AppIconRes.noPendingDematIcon,
            override val title: Int = ResourceIds2.noPendingTitle,
            override val message: Int = ResourceIds2.noPendingMessage
        ) : DematStatus, DialogContent
    }

    sealed interface FailureResult : ContractOutcome {
        data class Error(val failure: PaymentFailure) : FailureResult
        object FailureIgnored : FailureResult
        object FailureDismissed : FailureResult
    }

    sealed interface DialogState : ContractOutcome {
        /**
         * Holds its own icon, title and message but does not implement DialogContent; a null
         * secondaryAction means only the primary action is offered.
         */
        data class Error(
            val iconRes: Int,
            val title: Int,
            val message: Int,
            val primaryAction: EligibilityAction,
            val secondaryAction: EligibilityAction? = null,
            val showNaPassOnPhone: Boolean = false
        ) : DialogState

        data class ResumeSubscriptionAttempt(
            val exception: AbstractServiceException
        ) : DialogState

        object DialogHidden : DialogState
        object DialogDismissed : DialogState
    }
    sealed interface ContractAction : ContractOutcome {
        object ContractDismiss : ContractAction

        object ContractReset : ContractAction

        sealed interface ContractList : ContractAction {
            /**
             * Declaring contracts on the sealed parent lets code read it without first checking
             * whether the value is Na or Other.
             */
            val contracts: ActionsList<TicketInfo>

            data class Na(override val contracts: ActionsList<TicketInfo>) :
                ContractList

            data class Other(override val contracts: ActionsList<TicketInfo>) :
                ContractList
        }
    }

    /**
     * The check for a pending operation before a transfer: still running, one found (its
     * failure), or one that blocks the transfer until it is resumed.
     */
    sealed interface PendingCheck : ContractOutcome {
        data class Pending(val failure: PaymentFailure) : PendingCheck
        object Blocked : PendingCheck
        object Loading : PendingCheck
    }

    /**
     * The transfer's eligibility: not eligible (texts, pass image and the actions offered), an
     * unfinished operation of an earlier attempt, a pending operation to resume, or still loading.
     */
    sealed interface Eligibility : ContractOutcome {
        /**
         * passImageRes has no default and comes after defaulted parameters, so a caller that
         * leaves those out must pass it by name.
         */
        data class NotEligible(
            val titleRes: Int,
            val messageRes: Int,
            val primaryAction: EligibilityAction,
            val secondaryAction: EligibilityAction? = null,
            val showPendingOperation: Boolean = false,
            val passImageRes: Int,
        ) : Eligibility

        data class UnfinishedOperation(val reason: NotEligibleReason) : Eligibility
        object PendingOperationFound : Eligibility
        object Loading : Eligibility
    }

    // The flow is over (Success) or cannot go on (TechnicalError).
    object Success : ContractOutcome
    object TechnicalError : ContractOutcome

    /**
     * As a data object, its toString is just "CancelSubscription", while the plain objects here
     * print a hash-based name.
     */
    data object CancelSubscription : ContractOutcome

    data class DematConfirmation(val operationType: ScreenKey.ScreenKeyBase) : ContractOutcome

    // Icon, title and message resources shown by a dialog.
    interface DialogContent {
        val iconRes: Int
        val title: Int
        val message: Int
    }
}
