/*
 * Converts the app's marker, circle, polygon and polyline options with their toGoogle mappers.
 * Each test checks that every value lands in the matching Maps SDK field, including flags set as
 * properties rather than through builder calls, and values left unset.
 */
package app.maps.google

import android.graphics.Color
import com.google.android.gms.maps.model.RoundCap
import maps.CircleOptions
import maps.LatLng2
import maps.MarkerOptions
import maps.PolygonOptions
import maps.PolylineOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app's map options become the Maps SDK's options the map draws from. */
class GoogleOptionsMappersTest {

    private val paris = LatLng2(48.8566, 2.3522)
    private val lyon = LatLng2(45.764, 4.8357)

    @Test
    fun markerOptionsKeepPositionAnchorAndFlags() {
        val options = MarkerOptions()
            .position(paris)
            .anchor(0.5f, 1f)
            .zIndex(2f)
            .flat(true)
            .setTitle("Châtelet")
        // visible and draggable are set as properties after the chain, and the mapper carries them
        // over as well.
        options.visible = false
        options.draggable = true

        val google = options.toGoogleMarkerOptions()

        // A delta of zero requires the coordinates to be copied exactly, with no conversion loss.
        assertEquals(48.8566, google.position.latitude, 0.0)
        assertEquals(2.3522, google.position.longitude, 0.0)
        assertEquals(0.5f, google.anchorU, 0f)
        assertEquals(1f, google.anchorV, 0f)
        assertEquals(2f, google.zIndex, 0f)
        assertEquals("Châtelet", google.title)
        assertTrue(google.isFlat)
        assertFalse(google.isVisible)
        assertTrue(google.isDraggable)
    }

    @Test
    fun circleFillAndStrokeColorsAndFlagsStayApart() {
        val options = CircleOptions()
            .setCenter(lyon)
            .setRadius(250.0)
            .setFillColor(Color.RED)
            .setStrokeColor(Color.BLUE)
        options.clickable = true
        options.visible = false

        val google = options.toGoogleCircleOptions()

        // The red fill and blue stroke stay distinct, so the two colours are neither swapped nor
        // merged.
        assertEquals(Color.RED, google.fillColor)
        assertEquals(Color.BLUE, google.strokeColor)
        assertTrue(google.isClickable)
        assertFalse(google.isVisible)
        assertEquals(250.0, google.radius, 0.0)
        assertEquals(45.764, google.center!!.latitude, 0.0)
        // No pattern set: the SDK gets none rather than an empty one.
        assertNull(google.strokePattern)
    }

    @Test
    fun polygonSkipsEmptyHolesAndKeepsItsStyle() {
        val options = PolygonOptions()
            .addAll(listOf(paris, lyon, LatLng2(43.2965, 5.3698)))
            .setFillColor(Color.GREEN)
            .setStrokeColor(Color.BLACK)
            .setClickable(true)
        // One empty hole and one triangle hole are added; only the triangle reaches the SDK
        // options.
        options.holes.add(emptyList())
        options.holes.add(listOf(LatLng2(46.0, 4.0), LatLng2(46.1, 4.1), LatLng2(46.0, 4.2)))

        val google = options.toGooglePolygonOptions()

        // All three outline points are kept.
        assertEquals(3, google.points.size)
        assertEquals(1, google.holes.size)
        assertEquals(Color.GREEN, google.fillColor)
        assertEquals(Color.BLACK, google.strokeColor)
        assertTrue(google.isClickable)
    }

    @Test
    fun polylineKeepsPointsColorWidthAndCaps() {
        val options = PolylineOptions()
            .addAll(listOf(paris, lyon))
            .color(Color.MAGENTA)
            .width(6f)
            .startCap(maps.RoundCap())

        val google = options.toGooglePolylineOptions()

        assertEquals(2, google.points.size)
        assertEquals(45.764, google.points[1].latitude, 0.0)
        assertEquals(Color.MAGENTA, google.color)
        assertEquals(6f, google.width, 0f)
        // The app's RoundCap becomes the SDK's RoundCap at the start of the line.
        assertTrue(google.startCap is RoundCap)
        // No dash pattern was set, so none is passed.
        assertNull(google.pattern)
    }
}
