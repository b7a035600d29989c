/*
 * Checks that MapItems.decodePolyline turns an encoded shape into its points and gives no points
 * for blank or null input.
 */
package app.map

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapItemsTest {

    @Test
    fun encodedShapeDecodesToItsPointsAndBlankToNone() {
        // The polyline algorithm's reference pair.
        val points = MapItems.decodePolyline("_p~iF~ps|U_ulLnnqC")
        // Rounding to five decimals absorbs floating-point error from the 1e-5 steps.
        assertEquals(listOf(38.5, -120.2, 40.7, -120.95), points.flatMap { listOf(it.latitude, it.longitude) }.map { Math.round(it * 1e5) / 1e5 })
        assertTrue(MapItems.decodePolyline("  ").isEmpty())
        assertTrue(MapItems.decodePolyline(null).isEmpty())
    }
}
