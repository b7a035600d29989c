/*
 * Tests the mapping of a vehicle response to a vehicle status. A complete response maps field for
 * field. A direction string that is not a Direction.DirectionType constant, or a null coordinate,
 * makes toVehicleStatus throw NullPointerException.
 */
package transit.vehicle

import app.line3.Direction
import org.junit.Assert.assertEquals
import org.junit.Test

class DalteZaMapperTest {

    @Test
    fun vehiclePositionIsMappedFromTheResponse() {
        val status = DalteZaResponse(id = "v1", bearing = 90, direction = "RETURN", latitude = 48.85, longitude = 2.35)
            .toVehicleStatus()

        assertEquals("v1", status.id)
        assertEquals(Direction.DirectionType.RETURN, status.direction)
        // A delta of 0.0 requires exactly the same double.
        assertEquals(48.85, status.latLng.latitude, 0.0)
        assertEquals(2.35, status.latLng.longitude, 0.0)
        assertEquals(90, status.bearing)
    }

    /**
     * The test passes only if toVehicleStatus throws NullPointerException. Any other outcome,
     * including a normal return, fails it.
     */
    @Test(expected = NullPointerException::class)
    fun unknownDirectionFails() {
        DalteZaResponse(id = "v1", bearing = 0, direction = "SIDEWAYS", latitude = 0.0, longitude = 0.0)
            .toVehicleStatus()
    }

    @Test(expected = NullPointerException::class)
    fun missingPositionFails() {
        DalteZaResponse(id = "v1", bearing = 0, direction = "OUTWARD", latitude = null, longitude = 0.0)
            .toVehicleStatus()
    }
}
