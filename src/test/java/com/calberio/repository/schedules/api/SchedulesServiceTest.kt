/*
 * Checks the schedules service against a fresh stub server for each test. It is built with
 * ResponseBodyConverterFactory added ahead of Gson. Retrofit asks converter factories in the order
 * they were added, and the first that accepts a type converts it.
 */
package com.calberio.repository.schedules.api

import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer

/**
 * The schedules API as the app builds it (converters in the schedules module's order), against the
 * local stub server.
 */
class SchedulesServiceTest {

    private lateinit var server: StubServer
    private lateinit var service: SchedulesService

    @Before
    fun setUp() {
        server = StubServer.start(0)
        service = Retrofit.Builder()
            .baseUrl(server.baseUrl() + "v3/")
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .build()
            .create(SchedulesService::class.java)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun linesOfANetworkComeFilteredByMode() = runBlocking {
        // Only the mode BUS is set; the four nulls leave the other arguments unset.
        val response = service.getLinesWithMode(1, "BUS", null, null, null, null)

        assertTrue(response.isSuccessful)
        val lines = response.body()!!.lines
        assertEquals(listOf("L:B21"), lines.map { it.lineId })
        assertEquals("21", lines[0].shortName)
        assertEquals("University - North Park", lines[0].longName)
    }

    @Test
    fun aStopAreaSearchSendsFieldsLinesAndGetsEachStopsLines() = runBlocking {
        val response = service.searchStopAreas(1, "uni")

        val stopAreas = response.body()!!.stopAreas
        assertEquals(listOf("University"), stopAreas.map { it.name })
        // Each found stop area lists its own lines: University is served by B21 and T3.
        assertEquals(listOf("L:B21", "L:T3"), stopAreas[0].lines.map { it.lineId })
    }

    @Test
    fun directionsThroughALastStopMarkItAsTerminus() = runBlocking {
        val directions = service.getLineDirectionsWithStopAreas(1, "L:M1", "SA:5").body()!!.directions

        val outward = directions.single { it.direction == "OUTWARD" }
        val back = directions.single { it.direction == "RETURN" }
        // SA:5 ends the outward way, so only OUTWARD is a terminus there, and its stop points
        // finish at SA:5.
        assertTrue(outward.isTerminus)
        assertFalse(back.isTerminus)
        assertEquals("North Park", outward.display)
        assertEquals("SA:5", outward.stopPoints.last().stopareaid)
    }

    @Test
    fun anUnknownLineOrNetworkIsNotFound() = runBlocking {
        assertEquals(404, service.getLine(1, "L:none", null).code())
        // An unknown line on network 1 and the unknown network 42 both give 404.
        assertEquals(404, service.getLines(42).code())
    }
}
