package dd

data class SliderValues(
    val exactPosition: Float,
    val stepValue: Float,
    val valueRange: ClosedFloatingPointRange<Float>
){
    /**
     * Computed once at construction; copy() recomputes both from its arguments.
     */
    val snappedIndex: Int = snapToStep(exactPosition, stepValue)
    val fraction: Float = fractionOf(
        exactPosition,
        valueRange.start,
        valueRange.endInclusive
    )
}
