package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import j4.q1_2
import j4.r0_2
import q5.c0_2

/**
 * Placement block of the map layout's measure policy. It places the measured children
 * through [layout].
 */
class PlacementLambda(
    private val layout: c0_2,
    private val measurables: List<r0_2>,
    private val placements: Map<r0_2, q1_2>,
) : (q1_2.a_2) -> Unit {
    /**
     * Runs during placement and reads the map that this pass's measure step filled for these same
     * measurables.
     */
    override fun invoke(scope: q1_2.a_2) {
        layout.h(scope, measurables, placements)
    }
}
