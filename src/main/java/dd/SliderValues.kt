/*
 * Bundles a slider position with its step and range, and derives the snapped index and fraction
 * from them.
 */
package dd

import slider.calculateFraction
import slider.snapToStep

data class SliderValues(
    val exactPosition: Float,
    val stepValue: Float,
    val valueRange: ClosedFloatingPointRange<Float>
){
    /**
     * These body properties are computed once in the constructor, and equals and hashCode ignore
     * them.
     */
    val snappedIndex: Int = exactPosition.snapToStep(stepValue)
    val fraction: Float = exactPosition.calculateFraction(
        valueRange.start,
        valueRange.endInclusive
    )
}
