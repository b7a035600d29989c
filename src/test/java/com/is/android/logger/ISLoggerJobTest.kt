/*
 * Checks that events logged through the app's log use case are stored in EventDao, then sent in
 * one batch by ISLoggerJob and removed from the table. Robolectric starts MainApplication, which
 * also starts the Koin graph the tests read their objects from. Each test first calls startOn,
 * which points the app at a loopback HttpServer whose LoggerRoutes record what arrives, per
 * network id. The test then logs events, builds the worker itself and awaits doWork. It checks
 * both the server's record and what remains in the table. tearDown stops the server, Koin and
 * Timber's trees, so the next test starts with none of them left over.
 */
package com.`is`.android.logger

import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import app.config3.MainApplication
import app.config3.NetworkConfig
import com.calberio.feature.interop.islogger.ISLogEventUseCase
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.`is`.android.logger.jobs.ISLoggerJob
import com.sun.net.httpserver.HttpServer
import dao.EventDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.LoggerRoutes
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

/** Front-end events logged through the logger module MainApplication loads, kept in its database and sent in a batch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ISLoggerJobTest {

    private val routes = LoggerRoutes()
    /**
     * Port 0 lets the system pick a free port, which startOn reads back from http.address, and
     * backlog 0 takes the system default. The server starts as soon as the field is set, and JUnit
     * builds one instance per test, so each test gets its own server.
     */
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/", routes)
        start()
    }

    @After
    fun tearDown() {
        http.stop(0)
        // Stopping Koin lets the next test's application start its graph afresh, since Koin
        // refuses to start twice.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** Points the app at the local log server, on [networkId], and gives Koin from the start. */
    private fun startOn(networkId: Int): Koin {
        val app = RuntimeEnvironment.getApplication()
        // commit() writes the preference at once, so the address is already stored when the
        // network is switched on the next lines.
        NetworkConfig.getPreferences(app).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", "http://${http.address.hostString}:${http.address.port}/").commit()
        val koin = KoinJavaComponent.getKoin()
        // Only the id is given. Network 1 is served by the log server, while the refusal test uses
        // 9, under which the server records nothing.
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": $networkId}""", AppNetwork::class.java))
        return koin
    }

    /**
     * Builds an interface instance whose every method throws UnsupportedOperationException with
     * the method's name, so the test fails loudly if the worker touches that dependency. It works
     * only for interface types, as Proxy requires.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as T

    /** The worker is made by the test, never by a factory. */
    private object NoWorkers : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
    }

    /**
     * The worker gets a random id, empty input, no tags, zero run attempt and generation, and an
     * executor that runs each task inline. With Dispatchers.Unconfined as well, doWork runs on the
     * caller's thread.
     */
    private fun job() = ISLoggerJob(
        RuntimeEnvironment.getApplication(),
        WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            { it.run() }, Dispatchers.Unconfined, unused<TaskExecutor>(), NoWorkers,
            unused<ProgressUpdater>(), unused<ForegroundUpdater>()
        )
    )

    /** Logs two events; the table is keyed by timestamp, so they are logged a few milliseconds apart. */
    private suspend fun logTwo(koin: Koin) {
        val log = koin.get<ISLogEventUseCase>()
        log("ticket-purchase", "purchase done", "INFO", "TicketingNFCUseCase", mapOf("offer" to "42"))
        // Without the pause both events could get the same millisecond and collide on the key.
        Thread.sleep(5)
        // The empty level is what the first test expects to go out as INFO.
        log("card-read", "read failed", "", "WatchLogger", emptyMap())
    }

    /** Room refuses the main thread, so the stored events are read on the IO dispatcher. */
    private suspend fun EventDao.stored() = withContext(Dispatchers.IO) { getAll() }

    @Test
    fun loggedEventsAreStoredThenSentInOneBatchAndCleared() = runBlocking {
        val koin = startOn(1)
        logTwo(koin)
        val dao = koin.get<EventDao>()
        // Events read back in the order they were logged, each under the logger name the use case
        // sets.
        assertEquals(listOf("ticket-purchase", "card-read"), dao.stored().map { it.serviceName })
        assertEquals("FRONT_INTERFACE_LOGS", dao.stored()[0].loggerName)

        assertEquals(ListenableWorker.Result.success(), job().doWork())

        // The events the server got under network 1, each as a map of its JSON fields.
        val sent = routes.received(1)
        assertEquals(listOf("ticket-purchase", "card-read"), sent.map { it["serviceName"] })
        // A blank level goes out as INFO (the server refuses an event without one).
        assertEquals(listOf("INFO", "INFO"), sent.map { it["level"] })
        assertEquals(mapOf("offer" to "42"), sent[0]["data"])
        // A successful send empties the table.
        assertTrue(dao.stored().isEmpty())
    }

    @Test
    fun aRefusedBatchOrAnEmptyTableKeepsTheEventsAndFails() = runBlocking {
        val koin = startOn(9)
        val dao = koin.get<EventDao>()
        // With nothing stored, the job fails and sends nothing.
        assertTrue(job().doWork() is ListenableWorker.Result.Failure)

        logTwo(koin)
        // Under network 9 the batch is refused, so the job fails and the two events stay in the
        // table, in logging order.
        assertTrue(job().doWork() is ListenableWorker.Result.Failure)

        assertTrue(routes.received(9).isEmpty())
        assertEquals(listOf("purchase done", "read failed"), dao.stored().map { it.message })
    }
}
