/*
 * Checks FavoriteConverter's mappings between stored favourites and screen models. A TransportLine
 * parsed by Gson is turned by toStop into a Line with the same id, mode, short name and
 * destinations, while a favourite that already holds a Line comes back as that same instance.
 * toStopModel keeps a StopArea's id and name and gives null for null. parseStopType turns a mode
 * name into a TransportMode, or null when the name is unknown or null.
 */
package app.favorites

import app.line2.Line
import app.line3.TransportMode
import app.transit3.TransportLine
import com.calberio.instantbase.model.stop.StopArea
import com.google.gson.Gson
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** The conversions the favourite lines and schedules go through between the stored and the screen models. */
class FavoriteConverterTest {

    /**
     * Wraps any object as a favourite's data, with fixed ids "F1", no label and order 0, so only
     * the data differs between calls to toStop.
     */
    private fun favorite(line: Any) = object : IFavoriteLine<Any> {
        override val id: String? = "F1"
        override val favoriteId: String = "F1"
        override val label: String? = null
        override val order: Int = 0
        override val data: Any? = line
    }

    @Test
    fun storedFavouriteLineBecomesTheLineTheScreensOpen() {
        val stored = Gson().fromJson(
            """{"id":"L1","mode":"BUS","sName":"12","destinations":[{"id":"D1","display":"Gare","direction":"RETURN"}]}""",
            TransportLine::class.java
        )

        val line = FavoriteConverter.toStop(favorite(stored))

        assertEquals("L1", line.id)
        assertEquals("BUS", line.mode)
        assertEquals("12", line.shortName)
        val destination = line.destinations.single()
        assertEquals("D1", destination.id)
        assertEquals("Gare", destination.display)
        // The stored direction "RETURN" reaches the screen line as the string "1".
        assertEquals("1", destination.direction)

        // A favourite that already holds a Line is handed back as it is.
        val held = Line()
        // assertSame checks identity, not equality, so the held Line must not be rebuilt.
        assertSame(held, FavoriteConverter.toStop(favorite(held)))
    }

    @Test
    fun scheduleStopAreaKeepsItsOwnIdAndModesParseLeniently() {
        assertNull(FavoriteConverter.toStopModel(null))
        val stopArea = StopArea().apply { setId("SA1"); setName("Gare") }
        val converted = FavoriteConverter.toStopModel(stopArea)
        assertEquals("SA1", converted.id)
        assertEquals("Gare", converted.name)

        // Lower-case "bus" still gives BUS, while an unknown name or null gives null rather than
        // an exception.
        assertEquals(TransportMode.BUS, FavoriteConverter.parseStopType("bus"))
        assertNull(FavoriteConverter.parseStopType("HOVERCRAFT"))
        assertNull(FavoriteConverter.parseStopType(null))
    }
}
