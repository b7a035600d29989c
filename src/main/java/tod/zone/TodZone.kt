/*
 * Immutable zone value holding identifiers, display text, colours, an optional booking delay,
 * actions, nested coordinate lists, and meeting and dropoff places.
 */
package tod.zone

import app.action.Action
import maps.LatLng2
import transit.schedule.Place

data class TodZone(
    val id: String,
    val operatorId: String?,
    val name: String,
    val description: String?,
    val zoneColor: String,
    val fillColor: String,
    val durationBeforeBooking: Int?,
    val typeActions: List<Action>,
    val coordinates: List<List<LatLng2>>,
    val meetingPoints: List<Place>,
    val dropoffPoints: List<Place>
)
