/*
 * Drives the around-me data layer end to end against a local stub server. Before each test, the
 * server's address is written into the network preferences and network 1 is selected. Each test
 * then reads through the repositories and database that the application's Koin modules provide.
 * Options reads go through a Store stream that is cut at its first Data or Error response, so
 * loading states are skipped. The last two tests write straight into the local datasource, or into
 * a hand-built SQLite file, to check how stored user choices merge with new options and survive a
 * schema upgrade.
 */
package app.aroundme

import android.database.sqlite.SQLiteDatabase
import app.aroundme.mapfilters.LocalAroundMeV2Datasource
import app.aroundme.mapfilters.MapFiltersRepository
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.layout2.Categories
import app.line3.TransportMode
import app.proximity.ProximityConfigContext
import app.proximity2.ProximityRepository
import aroundmeoptions.AroundMeV2Options
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.aroundme.v2.database.AroundMeDatabase
import com.calberio.repository.aroundme.v2.database.DbOperatorLayers
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import map.options.AroundMeItem
import map.options.MapOptions
import map.options.MapStyle
import maps.LatLng2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import proximity.clustering.Proximity
import server.StubServer
import transit.schedule.DepartureResponse

/**
 * Around me: the module that the application loads at start gives the places near a position and
 * the map's filters, styles and layers, read from the back end (the local stub server) and kept in
 * the around-me database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AroundMeJobTest {

    /**
     * Started on a fresh port for each test and stopped in tearDown.
     */
    private lateinit var server: StubServer
    /**
     * A getter rather than a stored value, so each access reaches the Koin instance running at
     * that moment. Each test's application starts its own instance, and stopKoin ends it.
     */
    private val koin get() = KoinJavaComponent.getKoin()
    /**
     * The key under which the map options Store fetches and caches the around-me configuration.
     */
    private val aroundMe = ProximityConfigContext("AROUND_ME")

    @Before
    fun setUp() {
        // Crash reporting's log tree needs the Crashlytics component, which the test process does not declare.
        timber.log.Timber.uprootAll()
        // Port 0 lets the system pick a free port, and baseUrl then reports the one that was
        // taken.
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the address is in place before any repository builds a
        // request from it.
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // Network 1 selects which of the stub server's data the requests ask for. The
        // bundled-options test replaces it with 99.
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java)
        )
    }

    @After
    fun tearDown() {
        server.stop()
        // Ends this test's Koin graph so the next test's application can start its own.
        stopKoin()
        // Removes any log trees planted during the test so they do not carry into the next one.
        timber.log.Timber.uprootAll()
    }

    /**
     * Waits at most 20 seconds for the first Data or Error response, skipping loading states.
     * requireData throws on an Error, so a failed fetch fails the test instead of being read as
     * empty options.
     */
    private suspend fun MapFiltersRepository.options(request: StoreReadRequest<ProximityConfigContext>): MapOptions =
        withTimeout(20_000) { mapOptions.stream(request).first { it is StoreReadResponse.Data || it is StoreReadResponse.Error }.requireData() }

    /**
     * single fails the test if the options hold no filter for the category, or more than one.
     */
    private fun MapOptions.filter(category: Categories.Category) = filters.single { it.category.category == category }

    @Test
    fun nearbyPlacesAndTheMapsOptionsComeFromTheBackEnd() = runBlocking {
        // The places are expected in exactly this order, each one a stop area.
        val places = koin.get<ProximityRepository>().getProximityListComponent(LatLng2(48.8460, 2.3445), 2)
        assertEquals(
            listOf("University", "City Hall"),
            places.proximities.map { ((it as Proximity.ProximityPlace).place as DepartureResponse.StopArea).name }
        )

        // fresh forces a fetch from the back end rather than a cached answer.
        val options = koin.get<MapFiltersRepository>().options(StoreReadRequest.fresh(aroundMe))

        val publicTransport = options.filter(Categories.Category.PUBLICTRANSPORT)
        assertEquals(AroundMeItem.State.Enabled, publicTransport.state)
        val stopAreas = publicTransport.category.lineItems.single() as Categories.LineItem.StopArea
        // All four modes are present, and the next line checks that every one starts switched on.
        assertEquals(setOf(TransportMode.METRO, TransportMode.BUS, TransportMode.TRAMWAY, TransportMode.TOD), stopAreas.modes.keys)
        assertTrue(stopAreas.modes.values.all { it })
        // The first base map is taken when none is chosen; the walking radius starts hidden.
        assertEquals(MapStyle.DEFAULT, options.activeStyle)
        assertNull(options.activeLayer)
        // A single layer group, whose only type carries the WALKRADIUS operator.
        assertEquals(listOf("WALKRADIUS"), options.layers.single().types.map { it.operator })
    }

    @Test
    fun switchedFiltersStylesAndLayersAreKeptAndShownInTheOptions() = runBlocking {
        val repository = koin.get<MapFiltersRepository>()
        // This first fresh read stores the back end's filters, so the BUS row exists before it is
        // switched.
        repository.options(StoreReadRequest.fresh(aroundMe))

        // cached with refresh false reads the category's stored sub-level filters without fetching
        // again.
        val busRow = repository.subLevelFilters.stream(StoreReadRequest.cached("PUBLICTRANSPORT", false))
            .first { it is StoreReadResponse.Data || it is StoreReadResponse.Error }.requireData().single { it.mode == "BUS" }
        repository.setFilterEnabled(busRow, false)
        // The default style is switched off before satellite is switched on, so only satellite is
        // enabled when activeStyle is read.
        repository.setStyleEnabled("DEFAULT", false)
        repository.setStyleEnabled("SATELLITE", true)
        repository.setLayerEnabled("WALKRADIUS", true)

        // skipMemory bypasses the in-memory cache without fetching, so the switched choices must
        // come from the database.
        var options = repository.options(StoreReadRequest.skipMemory(aroundMe, false))
        var publicTransport = options.filter(Categories.Category.PUBLICTRANSPORT)
        // One mode off out of four gives PartiallyDisabled, not Disabled.
        assertEquals(AroundMeItem.State.PartiallyDisabled, publicTransport.state)
        val modes = (publicTransport.category.lineItems.single() as Categories.LineItem.StopArea).modes
        assertEquals(false, modes[TransportMode.BUS])
        assertEquals(true, modes[TransportMode.METRO])
        assertEquals(MapStyle.SATELLITE, options.activeStyle)
        assertEquals(map.options.AroundMeCategory.WALKRADIUS, options.activeLayer)

        // The whole category off; a fresh read of the back end's options keeps the user's choices.
        repository.setCategoryEnabled("PUBLICTRANSPORT", false)
        // A new fetch of the back end's options is merged with the stored choices rather than
        // replacing them, as the next checks show.
        options = repository.options(StoreReadRequest.fresh(aroundMe))
        publicTransport = options.filter(Categories.Category.PUBLICTRANSPORT)
        assertEquals(AroundMeItem.State.Disabled, publicTransport.state)
        assertEquals(MapStyle.SATELLITE, options.activeStyle)
    }

    @Test
    fun whenTheBackEndHasNoOptionsTheBundledOnesAreUsed() = runBlocking {
        // Network 99 makes the stub server give no options, so the options bundled with the app
        // are read instead.
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": 99, "brands": {}}""", AppNetwork::class.java)
        )

        val options = koin.get<MapFiltersRepository>().options(StoreReadRequest.fresh(aroundMe))

        assertEquals(
            listOf(Categories.Category.PUBLICTRANSPORT, Categories.Category.BIKE, Categories.Category.PARK),
            options.filters.map { it.category.category }
        )
        assertEquals(
            listOf(Categories.LineItem.BikeSharingStation(emptyMap()), Categories.LineItem.BikePark(emptyMap())),
            options.filter(Categories.Category.BIKE).category.lineItems
        )
    }

    @Test
    fun newOptionsDropTheFiltersTheyNoLongerHaveAndKeepTheChoicesOfTheOthers() = runBlocking {
        // The datasource writes options the way a fetch would store them, and the DAO reads the
        // resulting rows directly.
        val local = koin.get<LocalAroundMeV2Datasource>()
        val dao = koin.get<AroundMeDatabase>().aroundMeDao()
        // Every item starts active, so any disabled state seen later can only come from a kept
        // user choice.
        fun item(layer: String) = AroundMeV2Options.Item(layer = layer, active = true)
        local.insert(AroundMeV2Options(listOf(AroundMeV2Options.Category("BIKE", listOf(item("BikePark"), item("BikeSharingStation"))))))
        // Room refuses queries on the main thread by default, and Robolectric runs the test on
        // that thread, so the call moves to IO.
        withContext(Dispatchers.IO) { dao.setFilterState("BIKE", "BikePark", false) }

        // The second set drops BikeSharingStation, puts PARK ahead of BIKE and adds one operator
        // layer.
        local.insert(
            AroundMeV2Options(
                listOf(
                    AroundMeV2Options.Category("PARK", listOf(item("Park"))),
                    AroundMeV2Options.Category("BIKE", listOf(item("BikePark"))),
                ),
                listOf(AroundMeV2Options.Layer("ZONE", operatorIds = listOf("OP1"))),
            )
        )

        val rows = dao.observeMapFilters().first()
        // Rows follow the new options' order: Park first, then BikePark.
        assertEquals(listOf("Park", "BikePark"), rows.map { it.type })
        // The kept filter is still off, at its new place.
        val keptBikePark = rows.single { it.type == "BikePark" }
        assertFalse(keptBikePark.isEnabled)
        // The order is the filter's index across the new options: Park is 0, BikePark is 1.
        assertEquals(1, keptBikePark.order)
        // The new operator layer is stored switched off.
        assertEquals(listOf(DbOperatorLayers("OP1", false)), dao.observeOperatorLayers().first())
    }

    @Test
    fun aVersion1DatabaseIsUpgradedAndKeepsItsFilters() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The file is created at the path the app's database opens, before anything opens it. The
        // parent directory may not exist yet.
        val file = app.getDatabasePath("around_me.db").apply { parentFile?.mkdirs() }
        // A version 1 schema: map_filters has no poiSubCategory or order columns, and there is no
        // operator layers table.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL(
                "CREATE TABLE map_filters (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, category TEXT NOT NULL, " +
                    "type TEXT, mode TEXT, operator TEXT, isActive INTEGER NOT NULL, isEnabled INTEGER NOT NULL)"
            )
            db.execSQL("CREATE TABLE map_layers (mode TEXT NOT NULL, enabled INTEGER NOT NULL, category TEXT NOT NULL, PRIMARY KEY(mode, category))")
            db.execSQL("CREATE TABLE map_styles (id TEXT NOT NULL PRIMARY KEY, enabled INTEGER NOT NULL, category TEXT NOT NULL)")
            db.execSQL(
                "INSERT INTO map_filters (category, type, mode, operator, isActive, isEnabled) VALUES (?, ?, ?, ?, ?, ?)",
                arrayOf<Any?>("PUBLICTRANSPORT", "StopArea", "BUS", null, 1, 0)
            )
            db.execSQL("INSERT INTO map_styles (id, enabled, category) VALUES ('SATELLITE', 1, 'STYLE')")
            // Marking the file as version 1 makes Room migrate it when the DAO first opens it.
            db.version = 1
        }

        // The database built by the app's modules opens this same file, so the upgrade runs on the
        // first query below.
        val dao = koin.get<AroundMeDatabase>().aroundMeDao()

        val row = dao.observeMapFilters().first().single()
        assertEquals(listOf("PUBLICTRANSPORT", "StopArea", "BUS"), listOf(row.category, row.type, row.mode))
        assertNull(row.poiSubCategory)
        // Columns added by the upgrade take their defaults: null for poiSubCategory, 0 for order.
        assertEquals(0, row.order)
        assertFalse(row.isEnabled)
        assertEquals(MapStyle.SATELLITE.name, dao.observeMapStyles().first().single { it.enabled }.id)
        // A write to the operator layers table shows the upgrade created it.
        withContext(Dispatchers.IO) { dao.insertOperatorLayers(arrayOf(DbOperatorLayers("OP1", true))) }
        assertEquals(listOf(DbOperatorLayers("OP1", true)), dao.observeOperatorLayers().first())
    }
}
