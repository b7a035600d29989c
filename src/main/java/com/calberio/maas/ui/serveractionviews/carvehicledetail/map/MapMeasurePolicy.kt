package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import j4.q1_2
import j4.r0_2
import j4.s0_2
import j4.t0_2
import j4.u0_2
import k5.s_2
import q5.c0_2
import q5.r_2
import v2.n2_2

/**
 * Measure policy of the map layout. It measures the children through [layout] and
 * places them with a [PlacementLambda].
 */
class MapMeasurePolicy(
    private val indicatorState: n2_2<*>,
    private val layout: c0_2,
    private val measureState: r_2,
    private val flags: Int,
    private val selectionState: n2_2<*>,
) : s0_2 {
    override fun c(
        measureScope: u0_2,
        measurables: List<r0_2>,
        constraints: Long,
    ): t0_2 {
        // A new map for each measure pass. The same instance goes to the measure call and to
        // PlacementLambda, so placement uses this pass's results.
        val placements = mutableMapOf<r0_2, q1_2>()
        // State reads so that this measure pass observes changes of both states.
        indicatorState.value
        val measuredSize = layout.i(
            constraints,
            measureScope.layoutDirection,
            measureState,
            measurables,
            placements,
            flags,
        )
        // Read after measuring as well as before, so changes to either state invalidate this
        // measure pass.
        selectionState.value
        return u0_2.z0(
            measureScope,
            s_2.g(measuredSize),
            s_2.f(measuredSize),
            null,
            PlacementLambda(layout, measurables, placements),
            4,
            null,
        )
    }
}
