/*
 * Checks how StopArea and StopPoint decode from JSON with Gson and how they survive a Parcel round
 * trip through their CREATOR objects. The tests cover place fields, the pipe-joined line ids, the
 * park-and-ride flag, and a link given as an object, a bare string or null. They also cover nested
 * lines with their sub-network and destinations, and a stop point's stop area, opposite point and
 * stop-area name.
 */
package com.calberio.instantbase.model.stop

import android.os.Parcel
import app.line2.Line
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StopModelTest {

    private val gson = Gson()

    /**
     * Writes value, rewinds, then reads with creator. The result is computed before the finally
     * block runs, and that block recycles the parcel even when reading throws.
     */
    private inline fun <reified T> roundTrip(value: android.os.Parcelable, creator: android.os.Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun stopAreaFromJsonSurvivesParcelWithPlaceAndLineFields() {
        // "llines" is a pipe-joined string that is expected back as lineIds [A, B], and the
        // numeric haspnrides 1 is expected back as hasPnrides() true.
        val json = """
            {"id":"SA:1","name":"Gare","city":"Lyon","lat":45.76,"lon":4.83,"type":"STOPAREA",
             "llines":"A|B","haspnrides":1,"wheelchair":"YES",
             "link":{"type":"web","url":"https://example.test/stop"},
             "lines":[{"id":"L1","subNetwork":{"id":"N1","name":"Metro"},
                       "destinations":[{"id":"D1","display":"Perrache","direction":"OUTWARD"}]}]}
        """.trimIndent()
        val area = gson.fromJson(json, StopArea::class.java)

        val copy = roundTrip(area, StopArea.CREATOR)

        assertEquals("Gare", copy.name)
        assertEquals("Lyon", copy.city)
        // A delta of 0.0 demands the exact double back.
        assertEquals(45.76, copy.latitude, 0.0)
        assertEquals(4.83, copy.longitude, 0.0)
        assertEquals("STOPAREA", copy.type)
        assertEquals(listOf("A", "B"), copy.lineIds)
        assertEquals(true, copy.hasPnrides())
        assertEquals("https://example.test/stop", copy.link.url)
        assertEquals("web", copy.link.type)
        val line: Line = copy.lines.single()
        assertEquals("Metro", line.subnetworkDisplayName)
        assertEquals("N1", line.subNetwork.id)
        assertEquals("Perrache", line.destinations.single().display)
        assertEquals("OUTWARD", line.destinations.single().direction)
    }

    @Test
    fun stopLinkReadsBareUrlAndNull() {
        // A link given as a plain string gives a link with that url and a null type, so both the
        // string and the object forms are accepted.
        val withUrl = gson.fromJson("""{"name":"P","link":"https://example.test/p"}""", StopPoint::class.java)
        assertEquals("https://example.test/p", withUrl.link.url)
        assertNull(withUrl.link.type)

        val without = gson.fromJson("""{"name":"P","link":null}""", StopPoint::class.java)
        // A JSON null link leaves the field null rather than producing an empty link.
        assertNull(without.link)
    }

    @Test
    fun stopPointKeepsItsStopAreaAndOppositeThroughParcel() {
        val point = gson.fromJson(
            """{"id":"SP:1","name":"Quai 1","stopareaid":"SA:1","stoparea":{"name":"Gare"},
               "oppositeStopPoint":{"id":"SP:2","name":"Quai 2"}}""",
            StopPoint::class.java
        )

        val copy = roundTrip(point, StopPoint.CREATOR)

        assertEquals("SP:1", copy.id)
        assertEquals("SA:1", copy.stopAreaId)
        assertEquals("Gare", copy.stopArea.name)
        assertEquals("Quai 2", copy.oppositeStopPoint.name)
    }

    @Test
    fun stopAreaWithNullLineIdsGivesTheJoinedOnes() {
        // An explicit null lineIds still gives the list split from llines.
        val area = gson.fromJson("""{"name":"Gare","lineIds":null,"llines":"A|B"}""", StopArea::class.java)
        assertEquals(listOf("A", "B"), area.lineIds)
    }

    @Test
    fun stopPointKeepsItsStopAreaNameThroughParcel() {
        val point = gson.fromJson("""{"id":"SP:1","stopareaname":"Gare"}""", StopPoint::class.java)
        assertEquals("Gare", roundTrip(point, StopPoint.CREATOR).stopAreaName)
    }
}
