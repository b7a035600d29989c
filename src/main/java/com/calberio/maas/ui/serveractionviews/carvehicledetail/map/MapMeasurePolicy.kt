/*
 * Measure policy that hands the measuring and placing of children to a constraint layout Measurer.
 * measure calls performMeasure with the incoming constraints, layout direction, constraint set and
 * flags, which fills a placements map, and the returned size becomes the layout's size. A
 * PlacementLambda later calls performLayout with the same measurables and map. Reading
 * indicatorState and selectionState inside measure subscribes the pass to both states.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.compose.runtime.MutableState

/**
 * Measure policy of the map layout. It measures the children through [layout] and
 * places them with a [PlacementLambda].
 */
class MapMeasurePolicy(
    private val indicatorState: MutableState<*>,
    private val layout: Measurer,
    private val measureState: ConstraintSetForInlineDsl,
    private val flags: Int,
    private val selectionState: MutableState<*>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val measureScope = this
        // A new map each pass; performMeasure fills it and the PlacementLambda reads it, so both
        // must get this same instance.
        val placements = mutableMapOf<Measurable, Placeable>()
        // State reads so that this measure pass observes changes of both states.
        indicatorState.value
        val measuredSize = layout.performMeasure(
            constraints,
            measureScope.layoutDirection,
            measureState,
            measurables,
            placements,
            flags,
        )
        // Read after performMeasure; the value is discarded, and only the read matters.
        selectionState.value
        return measureScope.layout(
            measuredSize.width,
            measuredSize.height,
            placementBlock = PlacementLambda(layout, measurables, placements),
        )
    }
}
