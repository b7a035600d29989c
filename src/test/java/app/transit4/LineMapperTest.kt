/*
 * Checks `toLines` on a map from transport mode name to each mode's schedules by line. Each
 * direction of a line becomes one schedule carrying that direction's way, display name, departures
 * and stop fields. A mode the app doesn't recognise is skipped, and the server's refresh delay is
 * given a floor.
 */
package app.transit4

import app.line3.TransportMode
import org.junit.Assert.assertEquals
import org.junit.Test
import transit.WsSchedulesTimeResponse

/** The next departures by mode (core API v4) grouped into one schedule per line and destination. */
class LineMapperTest {

    /**
     * Builds a departure time whose destination string serves as both id and display. The stop
     * point and to-stop-area values are fixed, so the test can see them carried over.
     */
    private fun time(journey: String, destination: String) = WsSchedulesTimeResponse(
        vehicleJourneyId = journey,
        destinationId = destination,
        destinationDisplay = destination,
        stopPointId = "SP:2",
        toStopAreaId = "SA:9",
        departureDateTime = "2026-12-15T06:19:00.0+0100",
        departureWait = 3,
        realTime = 1,
    )

    @Test
    fun eachDestinationOfALineGetsItsWayFromTheDirectionsAndUnknownModesAreLeftOut() {
        val line = WsSchedulesLineResponse(
            directions = listOf(
                WsSchedulesDirectionResponse(WsDirectionResponse("OUTWARD", "North Park"), listOf(time("VJ:1", "North Park"))),
                WsSchedulesDirectionResponse(WsDirectionResponse("RETURN", "University"), listOf(time("VJ:2", "University"))),
            )
        )
        // Schedules keyed by line id. The key becomes each schedule's `lineId`.
        val byLine = mapOf(
            "L:B21" to WsSchedulesResponse(stopAreas = listOf(WsSchedulesStopArea(types = listOf("LINE"), lines = listOf(line)))),
        )
        // The same line under two modes. Only the BUS entry yields schedules, so the result has
        // two, not four. BUS alone sets `nextRefresh`.
        val response = mapOf(
            "BUS" to WsSchedulesModeGroupedPointResponse(schedulesByLine = byLine, nextRefresh = 5),
            "ZEPPELIN" to WsSchedulesModeGroupedPointResponse(schedulesByLine = byLine),
        )

        val schedules = response.toLines()

        // One schedule per direction, in the directions' order, each keeping its own way.
        assertEquals(
            listOf("North Park" to "OUTWARD", "University" to "RETURN"),
            schedules.map { it.lineDirectionDisplay to it.lineDirection },
        )
        assertEquals(listOf(TransportMode.BUS, TransportMode.BUS), schedules.map { it.mode })
        assertEquals(listOf("L:B21", "L:B21"), schedules.map { it.lineId })
        // The first schedule holds only its own direction's departure, VJ:1, not VJ:2.
        assertEquals(listOf("VJ:1"), schedules.first().departures.map { it.vehicleJourneyId })
        // Stop point and destination stop area are taken from the departure time.
        assertEquals("SP:2" to "SA:9", schedules.first().stopPointId to schedules.first().toStopAreaId)
        // The server's refresh delay is raised to 20 seconds at least.
        assertEquals(20, schedules.first().nextRefresh)
    }
}
