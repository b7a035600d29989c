/*
 * Checks the version 1 networks call through a Retrofit client aimed at the stub server's "v1/"
 * path. The client parses with the app's own Gson. Each test gets a fresh server and client in
 * setUp, and tearDown stops the server, so nothing carries over between tests.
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

/** The networks request the start makes, against the local stub server. */
class InstantCoreServiceV1Test {

    private lateinit var server: StubServer
    private lateinit var service: InstantCoreServiceV1

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // The base URL ends in "v1/" so the service's relative paths resolve beneath it, since
        // Retrofit rejects a base URL without a trailing slash.
        service = Retrofit.Builder()
            .baseUrl(server.baseUrl() + "v1/")
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .build()
            .create(InstantCoreServiceV1::class.java)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aChosenNetworkIdGetsThatNetworkOnly() = runBlocking {
        val networks = service.getNetworks(2).body()!!.networks

        assertEquals(listOf(2), networks.map { it.id })
        assertEquals(listOf("BUS", "TRAMWAY"), networks[0].modes)
        assertEquals(45.92, networks[0].bounds!!.northWestLat, 0.0)
    }

    @Test
    fun noNetworkChosenYetListsEveryNetworkAndAnUnknownIdNone() = runBlocking {
        // -1 means no network chosen yet and returns both networks, 1 and 2. Id 9 matches none and
        // gives an empty list rather than an error.
        assertEquals(listOf(1, 2), service.getNetworks(-1).body()!!.networks.map { it.id })
        assertTrue(service.getNetworks(9).body()!!.networks.isEmpty())
    }
}
