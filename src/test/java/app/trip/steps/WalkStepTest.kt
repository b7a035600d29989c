/*
 * Checks `WalkStep`: how it builds its encoded shape from two stops, when it exposes an address
 * name, and that its flag and obstacle list survive a Parcel round trip. The `stop` helper builds
 * the `Stop` objects, setting only coordinates, type label and address.
 */
package app.trip.steps

import android.os.Parcel
import app.walkpath.obstacle.ObstacleType
import app.walkpath.obstacle.WalkPathObstacle
import com.calberio.instantbase.model.stop.Stop
import maps.LatLng2
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalkStepTest {

    /**
     * The type and address default to null, so the coordinate test's stops carry neither.
     */
    private fun stop(lat: Double, lon: Double, type: String? = null, address: String? = null) = Stop().apply {
        latitude = lat
        longitude = lon
        setTypeLabel(type)
        addressString = address
    }

    @Test
    fun walkBetweenTwoStopsIsOneStraightEncodedShape() {
        val step = WalkStep()
        // A stale shape is set first, so the next assertion proves `setCoordinatesFrom` replaces
        // it rather than appending.
        step.setCoordinates(arrayOf("old"))
        step.setCoordinatesFrom(stop(38.5, -120.2), stop(40.7, -120.95))

        // The polyline algorithm's reference pair: the start and the end, nothing else.
        assertArrayEquals(arrayOf("_p~iF~ps|U_ulLnnqC"), step.shapes)
    }

    @Test
    fun addressNameOnlyForAnAddressOrigin() {
        val step = WalkStep()
        // The address name is read only when the origin's type label is "ADDRESS".
        step.setFrom(stop(48.0, 2.0, type = "ADDRESS", address = "1 rue de Rivoli"))
        assertEquals("1 rue de Rivoli", step.addressName)

        // The same address under another type clears the name back to null.
        step.setFrom(stop(48.0, 2.0, type = "STOP_AREA", address = "1 rue de Rivoli"))
        assertNull(step.addressName)
    }

    @Test
    fun aFlaggedWalkWithAnObstacleComesBackFromAParcel() {
        val obstacle = WalkPathObstacle("OB:1", "https://example.org/OB1.jpg", ObstacleType.POLE, LatLng2(48.0, 2.0))
        val step = WalkStep()
        step.flagged = true
        step.notes2.add(obstacle)

        // Parcels come from a pool and are returned with `recycle` once read.
        val parcel = Parcel.obtain()
        step.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so it is reset to 0 before the creator reads.
        parcel.setDataPosition(0)
        val restored = WalkStep.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertTrue(restored.flagged)
        // The obstacle must compare equal after the round trip, not merely be present.
        assertEquals(listOf(obstacle), restored.notes2)
    }
}
