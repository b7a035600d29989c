/*
 * Models every event of the support-attach eligibility flow as one sealed hierarchy, so a `when`
 * over it can be exhaustive. It holds plain markers, request outcomes tagged with an operation id,
 * and account results. It also holds UI states that each carry a three-item LoadingItem list.
 */
package nl.ralnodor.supportattach

import app.resources3.ResourceIds2
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import ticketing.components.LoadingItem
import java.util.Date

public sealed interface EligibilityEvent {
  public object Dismissed : EligibilityEvent

  public object Idle : EligibilityEvent

  /**
   * As data classes, two outcomes are equal only when their operationId strings match; the failure
   * below works the same way.
   */
  public data class RequestSuccess(public val operationId: String) : EligibilityEvent

  public data class LoadOperationFailed(public val operationId: String) : EligibilityEvent

  public sealed interface EligibilityUiState : EligibilityEvent {
    /**
     * Every state defaults to three steps in one fixed order (init, eligibility, request),
     * differing only in each item's flag; callers may pass another list.
     */
    public val loadingItems: ImmutableList<LoadingItem>

    /**
     * Flags false, false, false.
     */
    public data class AllGood(
      override val loadingItems: ImmutableList<LoadingItem> = listOf(
        LoadingItem(ResourceIds2.supportAttachStepInit, false),
        LoadingItem(ResourceIds2.supportAttachStepEligibility, false),
        LoadingItem(ResourceIds2.supportAttachStepRequest, false)
      ).toImmutableList()
    ) : EligibilityUiState

    /**
     * Flags false, true, true: only the init step differs from CheckingPending, whose flags are
     * all true.
     */
    public data class CheckingEligibility(
      override val loadingItems: ImmutableList<LoadingItem> = listOf(
        LoadingItem(ResourceIds2.supportAttachStepInit, false),
        LoadingItem(ResourceIds2.supportAttachStepEligibility, true),
        LoadingItem(ResourceIds2.supportAttachStepRequest, true)
      ).toImmutableList()
    ) : EligibilityUiState

    public data class CheckingPending(
      override val loadingItems: ImmutableList<LoadingItem> = listOf(
        LoadingItem(ResourceIds2.supportAttachStepInit, true),
        LoadingItem(ResourceIds2.supportAttachStepEligibility, true),
        LoadingItem(ResourceIds2.supportAttachStepRequest, true)
      ).toImmutableList()
    ) : EligibilityUiState

    /**
     * Flags false, false, true.
     */
    public data class SendingRequest(
      override val loadingItems: ImmutableList<LoadingItem> = listOf(
        LoadingItem(ResourceIds2.supportAttachStepInit, false),
        LoadingItem(ResourceIds2.supportAttachStepEligibility, false),
        LoadingItem(ResourceIds2.supportAttachStepRequest, true)
      ).toImmutableList()
    ) : EligibilityUiState
  }

  public sealed interface AccountNlResult : EligibilityEvent {
    public object AccountNlUnknown : AccountNlResult

    public object AccountNlPending : AccountNlResult

    public object AccountNlFailed : AccountNlResult

    /**
     * The date is nullable, so consumers must handle an attached account that has no activation
     * date.
     */
    public data class AccountNlAlreadyAttached(public val contractActivationDate: Date?) : AccountNlResult
  }
}
