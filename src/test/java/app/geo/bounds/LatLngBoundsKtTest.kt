/*
 * Checks latLngBounds, which returns a Result. For a list it gives the box whose southwest corner
 * is the lowest latitude and longitude and whose northeast corner is the highest. For example, the
 * three points here give 48.80/2.30 and 48.90/2.40. Fewer than two points fail with
 * IllegalStateException, and two equal points give a box whose corners are both that point.
 */
package app.geo.bounds

import com.calberio.emy.core.model.geo.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The area the camera is fitted to: the smallest box that holds every point of a list. */
class LatLngBoundsKtTest {

    @Test
    fun boundsHoldEveryPoint() {
        val bounds = latLngBounds(
            listOf(LatLng(48.86, 2.35), LatLng(48.80, 2.40), LatLng(48.90, 2.30))
        ).getOrThrow()

        assertEquals(LatLng(48.80, 2.30), bounds.southwest)
        assertEquals(LatLng(48.90, 2.40), bounds.northeast)
    }

    @Test
    fun fewerThanTwoPointsGiveNoBounds() {
        // The failure comes back inside the Result rather than being thrown.
        assertTrue(latLngBounds(emptyList()).exceptionOrNull() is IllegalStateException)
        assertTrue(latLngBounds(listOf(LatLng(48.86, 2.35))).exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun theSamePointTwiceGivesAZeroAreaBox() {
        val point = LatLng(48.86, 2.35)

        val bounds = latLngBounds(listOf(point, point)).getOrThrow()

        assertEquals(point, bounds.southwest)
        assertEquals(point, bounds.northeast)
    }
}
