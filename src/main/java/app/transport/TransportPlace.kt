/*
 * Defines a sealed set of transport place types, so a `when` over TransportPlace can cover every
 * case without an else branch.
 */
package app.transport

import app.action.Action
import maps.LatLng2

sealed class TransportPlace {
    /**
     * Every subclass overrides these two members, so callers can read them without knowing the
     * concrete type.
     */
    abstract val id: String
    abstract val typeActions: List<Action>

    /**
     * This type places itself by a single latLng point with optional shapes, whereas Tod gives its
     * area as a list of point lists.
     */
    data class DisruptionPlace(
        override val id: String,
        val name: String,
        override val typeActions: List<Action>,
        val distance: Int,
        val latLng: LatLng2,
        val recap: String?,
        val startDate: String?,
        val infoUrl: String?,
        val shapes: List<MapShape>,
    ) : TransportPlace()

    // Transport-on-demand zone
    data class Tod(
        override val id: String,
        val name: String,
        val description: String?,
        val zoneColor: String,
        val fillColor: String,
        val durationBeforeBooking: Int?,
        override val typeActions: List<Action>,
        val coordinates: List<List<LatLng2>>,
        val operatorId: String?
    ) : TransportPlace()
}
