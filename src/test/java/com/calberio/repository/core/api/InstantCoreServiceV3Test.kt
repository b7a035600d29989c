/*
 * Checks the version 3 core calls used at start and while browsing: last update, layouts with a
 * conditional refetch, line directions, line search and disruptions. Each test gets a freshly
 * started stub server and a Retrofit client on the app's Gson, so date fields parse with the app's
 * own format.
 */
package com.calberio.repository.core.api

import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import java.util.Calendar
import java.util.TimeZone

/** The last-update and layouts requests of the start, against the local stub server. */
class InstantCoreServiceV3Test {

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
    fun theLastUpdateDateParsesWithTheAppsDateFormat() = runBlocking {
        val lastUpdate = service.fetchLastUpdate(1).body()!!.lastUpdate!!

        // Reading the date in UTC keeps the year, month and hour checks independent of the
        // machine's time zone.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { time = lastUpdate }
        assertEquals(2026, utc.get(Calendar.YEAR))
        assertEquals(Calendar.DECEMBER, utc.get(Calendar.MONTH))
        assertEquals(6, utc.get(Calendar.HOUR_OF_DAY))
    }

    @Test
    fun layoutsComeWithTheirIdAndAreNotModifiedOnceHeld() = runBlocking {
        // An empty lastUpdate asks for the layouts unconditionally.
        val layouts = service.getAllLayoutItemsAsync(2, "").body()!!
        assertEquals(listOf("BUS", "TRAMWAY"), layouts.modes)

        // Sending back the lastUpdate just received makes the server answer 304 Not Modified, for
        // which Retrofit gives a null body.
        val again = service.getAllLayoutItemsAsync(2, layouts.lastUpdate!!)
        assertEquals(304, again.code())
        assertNull(again.body())
    }

    @Test
    fun aLineHasOneDirectionTowardsEachEndAndAnUnknownLineIsNotFound() = runBlocking {
        // L:B21's two directions display University and North Park. Comparing as a set ignores the
        // order they come in.
        val directions = service.getLineDirectionsStopPointsAsync(1, "L:B21", true).body()!!.directions
        assertEquals(setOf("University", "North Park"), directions.map { it.display }.toSet())

        // An unknown line id with the same true flag gives 404.
        assertEquals(404, service.getLine(1, "L:NONE", true).code())
    }

    @Test
    fun aSearchedLineIsFoundWhateverModesTheAppSends() = runBlocking {
        // The app joins the modes with "|", and sends an empty value when it asks for every mode.
        val all = service.getLines(1, "", 0, "PT_SCHEDULES_LINES_V1", "north park").body()!!.lines
        // With an empty mode value both lines match "north park", in this order.
        assertEquals(listOf("L:M1", "L:B21"), all.map { it.lineId })

        // With METRO|TRAMWAY the bus line B21 drops out, so each piped mode is matched separately.
        val metro = service.getLines(1, "METRO|TRAMWAY", 0, "PT_SCHEDULES_LINES_V1", "north park").body()!!.lines
        assertEquals(listOf("L:M1"), metro.map { it.lineId })
    }

    @Test
    fun disruptionsAreThoseNotEndedAndALineListsOnlyThoseInForceAsCurrent() = runBlocking {
        // This is the pattern of the API's validity timestamps, and Locale.US keeps parsing
        // independent of the device locale.
        val format = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ", java.util.Locale.US)
        val now = java.util.Date()

        val network = service.getNetworkDisruptions(1).body()!!
        assertTrue(network.disruptions.isNotEmpty())
        // Every network disruption must end after the current time.
        assertTrue(network.disruptions.all { format.parse(it.endValidity!!)!!.after(now) })

        val byLine = service.getSpecificDisruptions(1, "L:B21|L:T3").body()!!
        assertEquals(listOf("L:B21", "L:T3"), byLine.lines.map { it.line?.lineId })
        val current = byLine.lines.flatMap { it.currentDisruptions }
        // A current disruption must already have started, meaning its start is not after now.
        assertTrue(current.all { !format.parse(it.startValidity!!)!!.after(now) })
        // The per-line call returns the same disruption ids as the network call, compared as sets.
        assertEquals(network.disruptions.map { it.id }.toSet(), byLine.disruptions.map { it.id }.toSet())

        // Network 2 has no disruptions and returns an empty list, not an error.
        assertTrue(service.getNetworkDisruptions(2).body()!!.disruptions.isEmpty())
    }
}
