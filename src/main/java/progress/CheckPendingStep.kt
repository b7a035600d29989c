package progress

import kotlinx.parcelize.Parcelize
import ticketing.R

/**
 * The pending-operation check of a pass read outside the transfer flows: a header of one step.
 */
@Parcelize
enum class CheckPendingStep : ProgressStep {
    CHECK_PENDING;

    override val stepIndex: Int get() = 1
    override val totalSteps: Int get() = 1
    override val description: Int get() = R.string.pending_operation_title
    override val fraction: Float get() = 0f
}
