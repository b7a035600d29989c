/*
 * Checks how departure-response stops map to list rows and how StopItemCallback compares those
 * rows: identity follows the id and the kind of stop, and content follows the shown text.
 */
package crowdsourcing.stops

import maps.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import transit.schedule.DepartureResponse

class StopItemCallbackTest {

    private val area = DepartureResponse.StopArea(
        id = "stop_area:42",
        latLng = LatLng(48.84, 2.37),
        name = "Gare de Lyon",
        city = "Paris",
    )

    @Test
    fun stopAreaFoundBySearchBecomesAListRow() {
        val row = area.toStopArea()

        // The row keeps the name, city and id, and drops the coordinates.
        assertEquals(StopArea("Gare de Lyon", "Paris", "stop_area:42"), row)
    }

    @Test
    fun refreshedStopKeepsItsRowButRedrawsChangedText() {
        val before = area.toStopArea()
        // Only the name changes, so the id, and with it the row's identity, stays the same.
        val after = area.copy(name = "Gare de Lyon - Diderot").toStopArea()

        assertTrue(StopItemCallback.areItemsTheSame(before, after))
        assertFalse(StopItemCallback.areContentsTheSame(before, after))
        // A row rebuilt from the unchanged area has equal content, so it is not redrawn.
        assertTrue(StopItemCallback.areContentsTheSame(before, area.toStopArea()))
    }

    @Test
    fun stopPointIsNeverTheSameRowAsAStopAreaWithItsId() {
        // The point gets the area's id, so only the kind of stop tells the two apart.
        val point = DepartureResponse.StopPoint(
            id = "stop_area:42",
            latLng = LatLng(48.84, 2.37),
            name = "Gare de Lyon",
            city = "Paris",
        ).toStopPoint()

        // Both argument orders are checked, so the result cannot depend on which side holds the
        // area.
        assertFalse(StopItemCallback.areItemsTheSame(area.toStopArea(), point))
        assertFalse(StopItemCallback.areItemsTheSame(point, area.toStopArea()))
    }
}
