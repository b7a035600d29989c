/*
 * Checks LatLngBounds2 through its contains test, its centre and its Builder: inclusive edges,
 * rejection of null, boxes whose west edge lies east of their east edge, and the failure of a
 * builder given no points.
 */
package maps

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Visible map areas: which points are on screen, and the area that holds a set of points. */
class LatLngBounds2Test {

    @Test
    fun containsIsInclusiveAndRejectsNull() {
        val bounds = LatLngBounds2(LatLng2(48.8, 2.2), LatLng2(48.9, 2.4))

        assertTrue(bounds.contains(LatLng2(48.85, 2.3)))
        // This point lies exactly on the southwest latitude and the northeast longitude, and it
        // counts as inside, so both edges are inclusive.
        assertTrue(bounds.contains(LatLng2(48.8, 2.4)))
        assertFalse(bounds.contains(LatLng2(48.95, 2.3)))
        assertFalse(bounds.contains(null))
    }

    @Test
    fun boundsAcrossTheAntimeridianContainBothSides() {
        // The southwest longitude 170 is greater than the northeast one, -170, so the box spans
        // the 20 degrees across the 180th meridian rather than the 340 degrees between them.
        val bounds = LatLngBounds2(LatLng2(-10.0, 170.0), LatLng2(10.0, -170.0))

        assertTrue(bounds.contains(LatLng2(0.0, 175.0)))
        assertTrue(bounds.contains(LatLng2(0.0, -175.0)))
        assertFalse(bounds.contains(LatLng2(0.0, 0.0)))
        // The centre is halfway along that 20-degree span eastward from 170, which is 180.
        assertEquals(LatLng2(0.0, 180.0), bounds.getCenter())
    }

    @Test
    fun builderGrowsTowardTheNearerSide() {
        // From 170, reaching -175 eastward is 15 degrees against 345 westward, so the box grows
        // east and -175 becomes the northeast corner.
        val bounds = LatLngBounds2.Builder()
            .include(LatLng2(0.0, 170.0))
            .include(LatLng2(1.0, -175.0))
            .build()

        assertEquals(LatLng2(0.0, 170.0), bounds.southwest)
        assertEquals(LatLng2(1.0, -175.0), bounds.northeast)
    }

    @Test(expected = IllegalStateException::class)
    fun builderWithoutPointsFails() {
        LatLngBounds2.Builder().build()
    }
}
