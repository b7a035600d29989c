/*
 * Checks that CheckDataWorker removes favourite lines the back end no longer has, and that
 * CheckDataUseCase reports changed places. No application is configured, so each test starts Koin
 * itself with two singles: a use case built on a Retrofit client to the local stub server for a
 * fixed network, and an in-memory FavoritesDatabase. setUp creates the server and the database
 * before any test calls startKoinFor, and the singles read them only when first resolved. Network
 * 1 is answered by the stub, while 9 is refused and should leave the worker asking for a retry.
 * tearDown stops Koin, then closes the database and stops the server.
 */
package com.`is`.android.views

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import app.checkdata.CheckDataRepository
import app.checkdata.CheckDataSource
import app.transit.CheckDataRequest
import app.transit.NetworkChange
import app.transit.NetworkElement
import app.transit3.TransportLine
import app.usecases.CheckDataUseCase
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.calberio.repository.core.api.InstantCoreServiceV3
import java.lang.reflect.Proxy
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import server.fixedNetwork

/** The check of the saved lines and places against the back end (the local stub server). */
@RunWith(RobolectricTestRunner::class)
class CheckDataWorkerTest {

    private lateinit var server: StubServer
    private lateinit var database: FavoritesDatabase
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The base URL ends in "/", which Retrofit requires of a base URL with a path, and the app's
     * own Gson parses the replies.
     */
    private fun useCase(networkId: Int): CheckDataUseCase {
        val network = fixedNetwork(networkId)
        val service = Retrofit.Builder()
            .baseUrl(server.baseUrl() + "v3/")
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .build()
            .create(InstantCoreServiceV3::class.java)
        return CheckDataUseCase(CheckDataRepository(CheckDataSource(service, network)))
    }

    private fun startKoinFor(networkId: Int) {
        // Called inside each test after the lines are saved; stopKoin in tearDown allows the next
        // test to start Koin again.
        startKoin {
            modules(module {
                // Built on first resolution, so the server started in setUp is already listening.
                single { useCase(networkId) }
                single { database }
            })
        }
    }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as T

    /**
     * A random id, empty input, zero run attempt and generation, an inline executor and
     * Dispatchers.Unconfined make doWork run on the caller's thread. Every proxy argument throws
     * if the worker uses it.
     */
    private fun worker() = CheckDataWorker(
        context,
        WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            { it.run() }, Dispatchers.Unconfined, unused<TaskExecutor>(), NoWorkers,
            unused<ProgressUpdater>(), unused<ForegroundUpdater>()
        )
    )

    /** The worker is made by the test, never by a factory. */
    private object NoWorkers : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
    }

    /**
     * Stores a favourite whose id and line id are the same, so savedLineIds shows which lines
     * remain.
     */
    private fun saveLine(id: String, longName: String) {
        database.lineFavoriteDao().insert(FavoriteLine().apply {
            favoriteId = id
            data = TransportLine().apply {
                setId(id)
                setLongName(longName)
            }
        })
    }

    /**
     * Every row is saved with data set, so the non-null assertion holds.
     */
    private fun savedLineIds() = database.lineFavoriteDao().getAll().map { it.data!!.id }

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // In memory, so each test starts with an empty table; main-thread queries are allowed
        // because the DAOs are called straight from the test thread.
        database = Room.inMemoryDatabaseBuilder(context, FavoritesDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun tearDown() {
        stopKoin()
        database.close()
        server.stop()
    }

    @Test
    fun theLinesTheNetworkNoLongerHasAreRemovedFromTheFavourites() = runBlocking {
        // The stub keeps "L:M1" on network 1 and not "L:gone", so only the first remains after the
        // check.
        saveLine("L:M1", "Central Station - North Park")
        saveLine("L:gone", "A closed line")
        startKoinFor(1)

        val result = worker().doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(listOf("L:M1"), savedLineIds())
    }

    @Test
    fun aRefusedCheckIsRetriedAndKeepsEveryLine() = runBlocking {
        saveLine("L:M1", "Central Station - North Park")
        startKoinFor(9)

        // Under network 9 the check is refused; the worker answers retry and deletes nothing.
        val result = worker().doWork()

        assertEquals(ListenableWorker.Result.retry(), result)
        assertEquals(listOf("L:M1"), savedLineIds())
    }

    @Test
    fun placesComeBackWithTheirCurrentStateAndUnknownKindsAreSkipped() = runBlocking {
        // Calls the use case directly. The non-null assertion fails the test if no change list
        // comes back.
        val changes = useCase(1).checkData(
            CheckDataRequest(
                listOf(
                    NetworkElement.Place("SA:3", "STOPAREA", "Old Market", 48.8625, 2.3363),
                    NetworkElement.Place("SA:99", "STOPAREA", "Closed stop", 48.8440, 2.3740),
                    NetworkElement.Place("P:1", "POI", "A museum", 48.85, 2.35),
                ),
                listOf(NetworkElement.Line("L:B21", "LINE", "University - North Park", null))
            )
        )!!

        val places = changes.filterIsInstance<NetworkChange.Place>()
        // Only the two STOPAREA places come back, in request order; the POI kind is skipped.
        assertEquals(listOf("SA:3", "SA:99"), places.map { it.id })
        // The first place keeps its id under a new name, while the second comes back with a new
        // id.
        assertEquals("Market Square", places[0].newname)
        assertEquals("SA:1", places[1].newid)
        // The line sent is still on the network, so it is not marked for deletion.
        assertEquals(listOf(false), changes.filterIsInstance<NetworkChange.Line>().map { it.toDelete })
    }
}
