package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.LineInformation
import com.calberio.model.core.data.transport.Modes

/**
 * Sealed, so subclasses must stay in this package and module, and a when over Place needs no else
 * branch.
 */
sealed class Place {
    abstract val id: String
    abstract val gisTypeId: String?
    abstract val latLng: LatLng
    /**
     * Nullable, so callers must treat a missing distance apart from zero.
     */
    abstract val distance: Int?
    abstract val name: String
    abstract val typeActions: List<Action>
    abstract val description: String?
    abstract val brandId: String?

    data class StopPointWithSchedules(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,
        val mode: Modes,
        val lines: List<LineStopPoint>,
        val stopPoint: StopPoint,
        val upcomingDeparturesForLine: Map<String, Pair<List<StopPointTimeSchedule>, List<LineInformation>>> = emptyMap()
    ) : Place() {
        // Each line keeps its own stop point, which is not checked against the outer stopPoint.
        data class LineStopPoint(
            val line: Line,
            val stopPoint: StopPoint
        )
    }
}
