/*
 * Orders pending steps by ascending step index, like StepOrderComparator; equal indices compare as
 * zero.
 */
package app.guidance

import java.util.Comparator

class StepOrderComparatorAlt : Comparator<IdfmGuidanceWalkingViewModel.PendingStep> {
    override fun compare(
        lhs: IdfmGuidanceWalkingViewModel.PendingStep,
        rhs: IdfmGuidanceWalkingViewModel.PendingStep,
    ): Int = compareValues(lhs.stepIndex, rhs.stepIndex)
}
