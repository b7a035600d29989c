package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Measurable
import androidx.constraintlayout.compose.Measurer

/**
 * Placement block of the map layout's measure policy. It places the measured children
 * through [layout].
 */
class PlacementLambda(
    private val layout: Measurer,
    private val measurables: List<Measurable>,
    private val placements: Map<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    /**
     * Runs during placement and reads the map that this pass's measure step filled for these same
     * measurables.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        layout.performLayout(scope, measurables, placements)
    }
}
