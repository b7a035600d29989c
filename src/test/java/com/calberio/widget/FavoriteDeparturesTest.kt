/*
 * Builds a schedules answer whose departure times are set relative to the current clock, parses it
 * with Gson into a LineDirection, and passes its one stop area to
 * NextDepartureItemFactory.createItems. One call is filtered to a line and direction, the other is
 * unfiltered. Both are checked by the classes of the items returned. The filtered rows are also
 * checked by the titles and wait texts they get once converted with the application context.
 */
package com.calberio.widget

import app.departure.DepartureInfo
import app.departure.NextDepartureEntry
import app.disruptions.LineDirection
import app.nextdeparture.NextDepartureItemFactory
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The favourites widget's departure rows: a schedules answer read as the worker reads it, the
 * factory's rows for the favourite's line and direction, and their widget titles and waits.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteDeparturesTest {

    /**
     * The extra thirty seconds keeps each time past the whole minute while the test runs. So
     * inMinutes(3) lies 3.5 minutes ahead when it is built, and the first row is expected to read
     * 3 min.
     */
    private fun inMinutes(minutes: Int) =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ", Locale.US).format(Date(System.currentTimeMillis() + minutes * 60_000L + 30_000L))

    /**
     * Line T3 has two directions with three times between them, and line B21 has one direction
     * with one time. The stop therefore holds three line and direction groups and four times.
     */
    private val answer = Gson().fromJson(
        """{"stopAreas": [{"stopArea": {"id": "SA:4", "name": "University"}, "type": "LINE", "lines": [
             {"line": {"id": "L:T3"}, "type": "DIRECTION", "directions": [
               {"direction": {"direction": "OUTWARD", "display": "Market Square"}, "times": [
                 {"destinationDisplay": "Market Square", "departureDateTime": "${inMinutes(3)}"},
                 {"destinationDisplay": "Market Square", "departureDateTime": "${inMinutes(90)}"}]},
               {"direction": {"direction": "RETURN", "display": "Hospital"}, "times": [
                 {"destinationDisplay": "Hospital", "departureDateTime": "${inMinutes(5)}"}]}]},
             {"line": {"id": "L:B21"}, "type": "DIRECTION", "directions": [
               {"direction": {"direction": "OUTWARD", "display": "North Park"}, "times": [
                 {"destinationDisplay": "North Park", "departureDateTime": "${inMinutes(4)}"}]}]}]}]}""",
        LineDirection::class.java,
    )

    @Test
    fun `the favourite's line and direction give a header then one row per time, shown with its wait`() {
        // The direction is passed as lower-case "outward" while the answer says OUTWARD, yet the
        // expected rows are T3's two OUTWARD times.
        val items = NextDepartureItemFactory().createItems(answer.stopAreas.first(), "L:T3", "outward")

        // One DepartureInfo header comes before the entries, and the T3 RETURN time and the B21
        // time are left out.
        assertEquals(listOf(DepartureInfo::class, NextDepartureEntry::class, NextDepartureEntry::class), items.map { it::class })
        val rows = items.filterIsInstance<NextDepartureEntry>().map { it.toNextDepartureItem(RuntimeEnvironment.getApplication()) }
        // Each title is the time's destination display with "> " put before it.
        assertEquals(listOf("> Market Square", "> Market Square"), rows.map { it.title })
        assertEquals("3 min", rows[0].time)
        // Beyond the hour the clock time is shown.
        assertTrue(rows[1].time, Regex("\\d\\d:\\d\\d").matches(rows[1].time))
    }

    @Test
    fun `without a line or direction every line and direction of the stop is listed`() {
        // A null line and an empty direction select everything. That gives one header per group
        // (T3 outward, T3 return, B21 outward) and one entry per time (2 + 1 + 1).
        val items = NextDepartureItemFactory().createItems(answer.stopAreas.first(), null, "")

        assertEquals(3, items.count { it is DepartureInfo })
        assertEquals(4, items.count { it is NextDepartureEntry })
    }
}
