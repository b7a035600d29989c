/*
 * Runs FavoriteRemoteDataSource against a StubServer started for each test, through Retrofit whose
 * Gson has the favourites adapter factories registered. The tests take places through add, list,
 * reorder and delete, and keep a place's label when it has an address. They also sync per network,
 * expect 404 for unknown ids and networks, and turn a line and stop-area schedule into a
 * FavoriteItem while an empty schedule gets 400. Each dataSource call builds a new Retrofit over
 * the same server, so data written through one is read through another.
 */
package favorites.remote

import app.favorites.mapper.LookupType
import app.favorites.model.FavoriteItem
import app.transit3.Place
import app.transit3.PlaceAddress
import app.transit3.StopArea
import app.transit3.TransportLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.remote.FavoritesService
import com.`is`.android.favorites.repository.remote.api.adapter.FavoritePlaceAdapterFactory
import com.`is`.android.favorites.repository.remote.api.adapter.FavoriteScheduleAdapterFactory
import com.`is`.android.favorites.repository.remote.api.request.FavoriteUpdateRequest
import favorites.request.PlaceMapper
import favorites.schedule.ScheduleSyncItem
import model.ScheduleData
import favorites.sync.FavoriteSyncRequest
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer

/** The favourites data source against the local stub server (its favourites routes). */
class FavoritesStubServerTest {

    /**
     * A new server per test means no favourites carry over between tests.
     */
    private lateinit var server: StubServer

    @Before
    fun start() {
        // Port 0. The address used below comes from baseUrl().
        server = StubServer.start(0)
    }

    @After
    fun stop() {
        server.stop()
    }

    // The server's flat favourites are read with the favourites' own adapters, as the Koin module does.
    private val gson = GsonFactory.createGson().newBuilder()
        .registerTypeAdapterFactory(FavoritePlaceAdapterFactory())
        .registerTypeAdapterFactory(FavoriteScheduleAdapterFactory())
        .create()

    /**
     * Network 1 is the default. Tests pass 2 or 999 to look at another network or an unknown one.
     */
    private fun dataSource(networkId: Int = 1): FavoriteRemoteDataSource {
        val retrofit = Retrofit.Builder()
            .baseUrl(server.baseUrl())
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(OkHttpClient())
            .build()
        return FavoriteRemoteDataSource(retrofit.create(FavoritesService::class.java), networkId)
    }

    /** The adapter reads a favourite place's label into its place's address name. */
    private fun List<FavoritePlace>.labels() = map { it.data?.address?.name }

    /**
     * favoriteId is only the local value. The reorder and delete below use the ids returned by the
     * server.
     */
    private fun place(label: String, order: Int) = FavoritePlace().apply {
        favoriteId = "local-$label"
        this.label = label
        this.order = order
        picto = FavoritePlace.Picto.STAR
    }

    @Test
    fun aFavouritePlaceIsAddedListedReorderedAndRemoved() = runBlocking {
        val source = dataSource()

        // The ids used later come from these add responses.
        val work = source.addFavoriteStopPlace(PlaceMapper.map(place("Work", 0))).body()!!
        val gym = source.addFavoriteStopPlace(PlaceMapper.map(place("Gym", 1))).body()!!
        // Listed in the order added, with order 0 first and order 1 second.
        assertEquals(listOf("Work", "Gym"), source.getFavoritePlaces().body()!!.labels())

        // The new orders swap the two places, giving work 1 and gym 0.
        val reorder = FavoriteUpdateRequest(
            places = listOf(
                FavoriteUpdateRequest.FavoritePlaces(work.favoriteId, 1),
                FavoriteUpdateRequest.FavoritePlaces(gym.favoriteId, 0),
            )
        )
        assertTrue(source.updateFavoriteOrder(reorder).isSuccessful)
        // After the swap the listing follows the new orders.
        assertEquals(listOf("Gym", "Work"), source.getFavoritePlaces().body()!!.labels())

        assertTrue(source.deleteFavoritePlace(gym.favoriteId).isSuccessful)
        // Only work remains, compared by the id the server gave it.
        assertEquals(listOf(work.favoriteId), source.getFavoritePlaces().body()!!.map { it.favoriteId })
    }

    @Test
    fun aFavouritePlaceWithAnAddressKeepsItsLabel() = runBlocking {
        val source = dataSource()
        val home = place("Home", 0).apply {
            // The address carries a city and coordinates but no name. Its name is expected back as
            // the label Home.
            data = Place().apply { address = PlaceAddress().apply { city = "Paris"; lat = 48.85; lon = 2.35 } }
        }

        source.addFavoriteStopPlace(PlaceMapper.map(home))

        val address = source.getFavoritePlaces().body()!!.single().data?.address
        assertEquals("Home", address?.name)
        // The city set locally survives the round trip alongside the label.
        assertEquals("Paris", address?.city)
    }

    @Test
    fun syncKeepsTheLocalFavouritesOnTheServerOfTheirNetworkOnly() = runBlocking {
        val request = FavoriteSyncRequest(
            favorites = FavoriteSyncRequest.Favorites(places = listOf(PlaceMapper.map(place("Home", 0)))),
        )

        // Synced to network 1 through one data source and then listed through new ones.
        val response = dataSource(networkId = 1).syncFavorite(request).body()!!

        assertEquals(listOf("Home"), response.favorites.places.labels())
        // The subscriber id only has to be non-empty.
        assertTrue(response.subscriber.id.isNotEmpty())
        assertEquals(listOf("Home"), dataSource(networkId = 1).getFavoritePlaces().body()!!.labels())
        // Network 2 lists nothing, so favourites synced to network 1 are held for that network
        // only.
        assertEquals(emptyList<String?>(), dataSource(networkId = 2).getFavoritePlaces().body()!!.labels())
    }

    @Test
    fun unknownFavouritesAndNetworksAreRefused() = runBlocking {
        // An unknown id is refused with 404 by a delete, and by a reorder naming it. Listing on
        // network 999 is also refused with 404.
        assertEquals(404, dataSource().deleteFavoriteLine("fav-404").code())
        val unknownInOrder = FavoriteUpdateRequest(lines = listOf(FavoriteUpdateRequest.FavoriteLines("fav-404", 0)))
        assertEquals(404, dataSource().updateFavoriteOrder(unknownInOrder).code())
        assertEquals(404, dataSource(networkId = 999).getFavoriteLines().code())
    }

    @Test
    fun aStopAreaScheduleComesBackAsAFavouriteItemWithItsLineAndStop() = runBlocking {
        // Only the line id and the stop-area id are set, and both are expected back on the item.
        val scheduleData = ScheduleData()
        scheduleData.line = TransportLine().apply { id = "line-1" }
        scheduleData.stopArea = StopArea().apply { id = "stop-9" }
        val schedule = FavoriteSchedule()
        // LINE_STOPAREA is the lookup type that must come back on the item.
        schedule.setFavoriteType(LookupType.LINE_STOPAREA)
        schedule.setData(scheduleData)
        val source = dataSource()

        // ScheduleSyncItem wraps the local schedule into the request body.
        assertTrue(source.addFavoriteScheduleStopArea(ScheduleSyncItem(schedule)).isSuccessful)
        // single() also checks that this schedule is the only favourite item listed.
        val item: FavoriteItem<*> = source.getVelvoVik().body()!!.single()

        assertEquals("line-1", item.line?.id)
        assertEquals("stop-9", item.stopArea?.id)
        assertEquals(LookupType.LINE_STOPAREA, item.lookupType)
        // A FavoriteSchedule with nothing set is refused with 400. It is sent after the listing,
        // so the single() check above is not affected by it.
        assertEquals(400, source.addFavoriteScheduleStopArea(ScheduleSyncItem(FavoriteSchedule())).code())
    }
}
