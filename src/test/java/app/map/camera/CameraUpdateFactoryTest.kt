/*
 * Checks that CameraUpdateFactory wraps each camera move in the matching CameraUpdate type, with
 * every value in its own field.
 */
package app.map.camera

import maps.LatLng2
import maps.LatLngBounds2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Camera moves the map screens ask for keep each value in its own field. */
class CameraUpdateFactoryTest {

    private val target = LatLng2(48.8566, 2.3522)

    @Test
    fun cameraPositionKeepsBearingAndZoomApart() {
        val update = CameraUpdateFactory.newCameraPosition(target, 90f, 15f).update

        assertTrue(update is CameraUpdate.BaseCameraUpdate.CameraPositionUpdate)
        val position = (update as CameraUpdate.BaseCameraUpdate.CameraPositionUpdate).cameraPosition
        assertEquals(target, position.target)
        assertEquals(90f, position.bearing, 0f)
        assertEquals(15f, position.zoom, 0f)
    }

    @Test
    fun tiltUpdateReordersBearingZoomTilt() {
        // Arguments go in as bearing 45, zoom 17 and tilt 30, and TiltUpdate stores them as zoom
        // 17, tilt 30 and bearing 45.
        val update = CameraUpdateFactory.newLatLngZoomTilt(target, 45f, 17f, 30f).update

        assertEquals(CameraUpdate.BaseCameraUpdate.TiltUpdate(target, 17f, 30f, 45f), update)
    }

    @Test
    fun boundsUpdatesKeepPaddingAndSize() {
        val bounds = LatLngBounds2(LatLng2(48.8, 2.2), LatLng2(48.9, 2.4))

        assertEquals(
            CameraUpdate.BaseCameraUpdate.LatLngBoundsUpdate(bounds, 24),
            CameraUpdateFactory.newLatLngBounds(bounds, 24).update,
        )
        // The sized variant keeps width 400 and height 300 apart from the padding of 24.
        assertEquals(
            CameraUpdate.BaseCameraUpdate.LatLngWidthHeightBoundsUpdate(bounds, 400, 300, 24),
            CameraUpdateFactory.newLatLngBoundsWithSize(bounds, 400, 300, 24).update,
        )
    }
}
