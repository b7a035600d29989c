/*
 * Exercises the next-departure endpoints of the version 3 core service against the stub server's
 * fixed data: by line, by stop area, between two stops and by stop point. Before each test the
 * client is rebuilt with a new server, and the server is stopped after. It parses with the app's
 * Gson, so the models are read as the app reads them.
 */
package com.calberio.repository.core.api

import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer

/** The next-departure calls of the core API, against the local stub server. */
class InstantCoreServiceV3PellaBexTest {

    private lateinit var server: StubServer
    private lateinit var service: InstantCoreServiceV3

    @Before
    fun setUp() {
        server = StubServer.start(0)
        service = Retrofit.Builder()
            .baseUrl(server.baseUrl() + "v3/")
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .build()
            .create(InstantCoreServiceV3::class.java)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun nextDeparturesOfALineLeaveInTheAskedDirectionAndNoneAtItsEnd() = runBlocking {
        // The arguments are network 1, line L:M1, stop area SA:2 and direction OUTWARD. single()
        // fails the test unless exactly one stop area, one line and one direction come back.
        val stopArea = service.getLinePellaBex(1, "L:M1", "SA:2", "OUTWARD").body()!!.stopAreas!!.single()
        val direction = stopArea.lines!!.single()!!.directions.single()
        assertEquals("OUTWARD", direction.direction?.direction)
        assertEquals("North Park", direction.direction?.display)
        val times = direction.times!!
        assertEquals(3, times.size)
        // SA:5 is the destination of every outward M1 departure, which is why the next call asks
        // at SA:5 itself.
        assertTrue(times.all { it.destinationId == "SA:5" && it.stopPointId == "SP:2:M1:OUTWARD" })
        // Metro departures are five minutes apart.
        assertEquals(listOf(5L, 5L), times.zipWithNext { a, b -> b.departureWait!! - a.departureWait!! })

        // At SA:5 every direction listed must be a terminus with an empty times list.
        val atTheEnd = service.getStopAreaPellaBex(1, "SA:5", "OUTWARD").body()!!.stopAreas!!.single()
        val ends = atTheEnd.lines!!.mapNotNull { it }.flatMap { it.directions }
        assertTrue(ends.all { it.isTerminus && it.times!!.isEmpty() })
    }

    @Test
    fun aTripBetweenTwoStopsKeepsTheDirectionsThatReachTheSecond() = runBlocking {
        // Asks for M1 from SA:2 to SA:1 in the RETURN direction. The stop area names SA:1 as its
        // destination, and each time carries it as toStopAreaId.
        val stopArea = service.getFromToPellaBex(1, "L:M1", "SA:2", "SA:1", "RETURN").body()!!.stopAreas!!.single()
        assertEquals("SA:1", stopArea.toStopArea?.id)
        val times = stopArea.lines!!.single()!!.directions.single().times!!
        assertTrue(times.all { it.toStopAreaId == "SA:1" && it.destinationDisplay == "Central Station" })

        // Central Station lies behind City Hall on the outward way.
        val none = service.getFromToPellaBex(1, "L:M1", "SA:2", "SA:1", "OUTWARD").body()!!.stopAreas!!.single()
        // The OUTWARD variant still returns the stop area, only with no lines, rather than an
        // error.
        assertTrue(none.lines!!.isEmpty())
        // An unknown stop point gives HTTP 404. The test reads it from code() because Retrofit
        // gives no body on a non-2xx response.
        assertEquals(404, service.getStopPointPellaBex(1, "SP:9:M1:OUTWARD").code())
    }
}
