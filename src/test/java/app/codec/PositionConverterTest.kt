/*
 * Checks that PositionConverter turns a LatLng into text and back with no loss, and that null
 * passes through unchanged both ways.
 */
package app.codec

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PositionConverterTest {

    private val converter = PositionConverter()

    @Test
    fun storedPositionReadsBackAsTheSamePlace() {
        val stored = converter.formatPosition(maps.LatLng(48.8566, 2.3522))
        assertEquals("48.8566:2.3522", stored)
        val read = converter.parsePosition(stored)!!
        // A delta of 0.0 asks for exactly the same double, not just a close one.
        assertEquals(48.8566, read.latitude, 0.0)
        assertEquals(2.3522, read.longitude, 0.0)
    }

    @Test
    fun missingPositionStaysMissingBothWays() {
        assertNull(converter.formatPosition(null))
        assertNull(converter.parsePosition(null))
    }
}
