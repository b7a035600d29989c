package com.calberio.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.favorites.FavoriteCandidateMapper
import app.favorites.FavoritesRepository
import app.favorites.getVelvoVik
import app.favorites.repository.FavoriteRepository
import app.line.remote.LinesRepository
import com.calberio.core.utilities.result.Result
import app.repository.contract.IdProvider
import app.util.decodeBase64Bitmap
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import maps.LatLng
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import transit.schedule.DepartureResponse
import java.util.UUID
import java.util.concurrent.Executors

/**
 * The favourites widget: placed (the launcher's update), it queues its worker, which, run for a favourite stop
 * stored on the device, asks the local stub server for its next departures and writes the favourite into the
 * widget's state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class FavoritesWidgetJobTest {

    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        // WorkManager, which Glance's widget sessions run on, starts with the manifest's providers.
        AppScreen.startProviders()
        FavoritesRepository.instance = null
        // No user is signed in: the favourites' sync asks for no id.
        loadKoinModules(module {
            single<IdProvider> { object : IdProvider { override suspend fun fetchId(): String? = null } }
        })
        server = StubServer.start(0)
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        KoinJavaComponent.getKoin().get<AppNetworkManager>()
            .updateCurrentNetwork(Gson().fromJson("""{"id": 1}""", AppNetwork::class.java))
    }

    @After
    fun tearDown() {
        server.stop()
        FavoritesRepository.instance = null
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun `a placed widget loads a stored favourite stop's next departures`() = runBlocking {
        // Tram T3 at University, starred as the stop area screen keeps it: the stub's line with its favoriteModes.
        val lines = KoinJavaComponent.get<LinesRepository>(LinesRepository::class.java)
        val line = (lines.lineDetailsObservableWithId().fresh("L:T3") as Result.Success).data!!
        val university = DepartureResponse.StopArea(id = "SA:4", latLng = LatLng(48.8462, 2.3444), name = "University")
        val favorite = FavoriteCandidateMapper(lines)
            .buildCandidates(fromStopArea = university, line = line, currentScheduleDirection = null).single()
        withContext(Dispatchers.IO) {
            KoinJavaComponent.get<FavoriteRepository>(FavoriteRepository::class.java).addFavoriteSchedule(favorite)
        }

        // One favourites widget placed on the home screen.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val provider = AppWidgetProviderInfo().apply { provider = ComponentName(app, FavoritesWidgetReceiver::class.java) }
        widgets.addInstalledProvider(provider)
        widgets.addBoundWidget(7, provider)

        // Placed: the launcher's first update queues the worker that loads the favourites.
        val update = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .setComponent(ComponentName(app, FavoritesWidgetReceiver::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(7))
        app.sendBroadcast(update)
        shadowOf(Looper.getMainLooper()).idle()
        val queued = WorkManager.getInstance(app).getWorkInfosByTag(FavoritesWidgetWorker::class.java.name).get()
        assertTrue("the placed widget queued no load", queued.isNotEmpty())

        // Glance records the placed widget off the main thread (the receiver's goAsync) before its worker can find it,
        // and drops that record when the widget's own update ends first (goAsync cancels its scope): the launcher's
        // next update records it then.
        withTimeout(30_000) {
            while (GlanceAppWidgetManager(app).getGlanceIds(FavoritesWidget::class.java).isEmpty()) {
                delay(2_000)
                app.sendBroadcast(update)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        // Its run, off the main thread, as WorkManager runs it.
        val result = withContext(Dispatchers.Default) { FavoritesWidgetWorker(app, workerParameters()).doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        val glanceId = GlanceAppWidgetManager(app).getGlanceIds(FavoritesWidget::class.java).single()
        val state = FavoriteWidgetStateHelper.getState(
            getAppWidgetState<Preferences>(app, PreferencesGlanceStateDefinition, glanceId)
        )
        assertFalse(state.loading)
        assertTrue(state.updateTime.isNotEmpty())
        val stored = withContext(Dispatchers.IO) { FavoritesRepository.getInstance(app)!!.getVelvoVik().single() }
        assertEquals(stored.favoriteId, state.selectedItemId)
        val item = state.items.first() as FavoriteStopWidgetItem
        assertEquals("University", item.title)
        assertEquals("TRAMWAY", item.modeName)
        assertTrue("the line badge is stored", item.lineIcon.isNotEmpty())
        // Drawn at the line icon's height (20dp), readable in the widget's 28dp slot: not an 8dp speck.
        assertTrue("the line badge is a speck", item.lineIcon.decodeBase64Bitmap()!!.height >= 16)
        // The stub server's next trams from University (both directions: the favourite keeps none).
        assertTrue(item.pellaBex.toString(), item.pellaBex.isNotEmpty() && item.pellaBex.all { it.time.isNotEmpty() })
    }

    private val noWorkers = object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
    }

    private fun done() = SettableFuture.create<Void>().apply { set(null) }

    private fun workerParameters(): WorkerParameters {
        val executor = Executors.newSingleThreadExecutor()
        return WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            Dispatchers.Default, WorkManagerTaskExecutor(executor), noWorkers,
            { _, _, _ -> done() }, { _, _, _ -> done() },
        )
    }
}
