/*
 * Checks PolylineEncoder.encodePolyline on a known three-point line, on rounding to five decimals
 * and on an empty list.
 */
package app.map

import maps.LatLng2
import org.junit.Assert.assertEquals
import org.junit.Test

/** The encoded polyline a walk step sends for its shape. */
class PolylineEncoderTest {

    @Test
    fun pointsEncodeAsDeltasFromThePreviousPoint() {
        // After the first point, each point is encoded as its difference from the previous one:
        // here +2.2, -0.75 and then +2.552, -5.503.
        val points = listOf(LatLng2(38.5, -120.2), LatLng2(40.7, -120.95), LatLng2(43.252, -126.453))

        assertEquals("_p~iF~ps|U_ulLnnqC_mqNvxq`@", PolylineEncoder.encodePolyline(points))
    }

    @Test
    fun coordinatesRoundHalfUpToFiveDecimals() {
        // 48.858845 rounds to 48.85885 and 48.858844 to 48.85884: one unit apart at 1e-5.
        assertEquals(
            PolylineEncoder.encodePolyline(listOf(LatLng2(48.85885, 2.0))),
            PolylineEncoder.encodePolyline(listOf(LatLng2(48.858845, 2.0)))
        )
        assertEquals(
            PolylineEncoder.encodePolyline(listOf(LatLng2(48.85884, 2.0))),
            PolylineEncoder.encodePolyline(listOf(LatLng2(48.858844, 2.0)))
        )
    }

    @Test
    fun noPointsGiveAnEmptyString() {
        assertEquals("", PolylineEncoder.encodePolyline(emptyList()))
    }
}
