/*
 * Orders pending steps by ascending step index; equal indices compare as zero.
 */
package app.guidance

import java.util.Comparator

class StepOrderComparator :
    Comparator<IdfmGuidanceWalkingViewModel.PendingStep> {
    override fun compare(
        a: IdfmGuidanceWalkingViewModel.PendingStep,
        b: IdfmGuidanceWalkingViewModel.PendingStep,
    ): Int = compareValues(a.stepIndex, b.stepIndex)
}
