package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.LineInformation
import com.calberio.model.core.data.transport.Modes

/**
 * Sealed, so every subtype is known at compile time and a `when` over Place can be exhaustive
 * without an else branch.
 */
sealed class Place {

    /**
     * @property lines the lines passing through this stop point
     * @property upcomingDeparturesForLine the upcoming departures for each line
     */
    @Deprecated("Should use StopPointWithSchedules")
    data class ClusteredLineStopPoint(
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
        /**
         * Pairs each line with its own stop point. Equality compares both fields, so the same line
         * at two stop points gives two distinct entries.
         */
        data class LineStopPoint(val line: Line, val stopPoint: StopPoint)
    }

    /**
     * Kept empty so extension functions can be declared on Place itself, callable as
     * Place.someFunction().
     */
    companion object

    data class ExternalLocation(
        override val id: String,
        override val gisTypeId: String?,
        override val name: String,
        override val latLng: LatLng,
        override val distance: Int?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,
        val city: String,
        val extId: String
    ) : Place()

    /**
     * Not a Place subtype, so any class can implement it.
     */
    interface Favorite {
        fun isAFavorite(): Boolean
    }

}
