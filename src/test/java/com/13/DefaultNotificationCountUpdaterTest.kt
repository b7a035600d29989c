/*
 * Checks the navigation badge that the updater derives from the favourite lines and their
 * disruptions. It emits a number counting the disrupted stops of the favourite lines, or
 * NoneAction when there are none. Two hand-written doubles drive it: Favorites exposes the lines
 * as LiveData that a test can replace, and Disruptions serves a Store keyed by line ids and
 * records which ids were fetched. Most tests take only the first emission. The last one keeps
 * collecting while the favourites and a stored table change.
 */
package com.`13`

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.bottombar.NavAction
import app.disruption.DisruptionRepository
import app.disruptions.domain.DisruptionBoard
import app.favorite.FavoriteProvider
import app.line3.RouteStop
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.json.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class DefaultNotificationCountUpdaterTest {

    /**
     * Only the favourite lines carry data. The other calls return empty LiveData or do nothing.
     */
    private class Favorites(ids: List<String>) : FavoriteProvider() {
        /**
         * Mutable, so a test can post a new list. Each id becomes a line through line().
         */
        val lines = MutableLiveData(Resource.success(ids.map { line(it) }))
        override fun getFavoriteLines(): LiveData<Resource<List<IFavoriteLine<*>>>> = lines
        override fun observeFavoriteStops(): LiveData<Resource<List<IFavoritePlace<*>>>> = MutableLiveData()
        override fun removeFavoriteStop(network: String?, userId: String?): LiveData<Resource<Void>> = MutableLiveData()
        override fun removeFavoriteLine(id: String?): LiveData<Resource<Void>> = MutableLiveData()
        override fun syncFavorites() = Unit
        override fun syncFavoritesIfNeeded(forceSync: Boolean?) = Unit
        override fun unsyncFavorites() = Unit
    }

    private class Disruptions(private val stopsByLine: Map<String, List<String>>) : DisruptionRepository {
        /**
         * Set on each fetch to the line ids requested. Null means the store was never fetched.
         */
        var askedFor: List<String>? = null
        override suspend fun markDisruptionSeen(id: String, endsAt: Date) = Unit
        override fun activeNotifiableDisruptions(): Store<List<String>, List<RouteStop>> =
            StoreBuilder.from(Fetcher.of { lineIds: List<String> ->
                askedFor = lineIds
                // One entry per stop: line A with two stops and line B with one give three
                // entries, and ids missing from the map add none.
                lineIds.flatMap { stopsByLine[it].orEmpty() }.map { RouteStop(it) }
            }).build()
        /**
         * Left throwing; these tests only go through the notifiable disruptions store.
         */
        override fun boardLightDisruptions(): Store<Unit, DisruptionBoard> = throw UnsupportedOperationException()
        override suspend fun markDisruptionsSeen(disruptions: List<Pair<String, Date>>) = Unit
        override suspend fun deleteExpiredSeenDisruptions(before: Long) = Unit
    }

    private fun firstAction(favorites: List<String>, disruptions: Disruptions): NavAction = runBlocking {
        val updater = DefaultNotificationCountUpdater(
            ApplicationProvider.getApplicationContext(),
            Favorites(favorites),
            disruptions
        )
        // Takes the first emission only, bounded to ten seconds so that a flow that never emits
        // fails the test instead of hanging it.
        withTimeout(10_000) { updater().first() }
    }

    @Test
    fun badgeCountsTheDisruptionsOfTheFavoriteLines() {
        val disruptions = Disruptions(mapOf("A" to listOf("sp:1", "sp:2"), "B" to listOf("sp:3"), "C" to listOf("sp:9")))
        // C's stop is not counted because C is not a favourite: 2 + 1 = 3.
        assertEquals(NavAction.Number(3), firstAction(listOf("A", "B"), disruptions))
        assertEquals(listOf("A", "B"), disruptions.askedFor)
    }

    @Test
    fun noFavoriteLinesClearsTheBadgeWithoutAskingForDisruptions() {
        val disruptions = Disruptions(mapOf("A" to listOf("sp:1")))
        assertEquals(NavAction.NoneAction, firstAction(emptyList(), disruptions))
        // askedFor still null shows that the store was not queried at all.
        assertNull(disruptions.askedFor)
    }

    @Test
    fun favoriteLinesWithoutDisruptionsClearTheBadge() {
        assertEquals(NavAction.NoneAction, firstAction(listOf("A"), Disruptions(emptyMap())))
    }

    @Test
    fun removingTheLastFavoriteLineKeepsTheBadgeClearedWhenStoredDisruptionsChangeLater() = runBlocking {
        // As in the app, the disruptions are read back from a stored table that keeps telling its changes.
        val stored = MutableStateFlow<List<RouteStop>?>(null)
        // Delegates every call to an empty Disruptions except the notifiable store. That store
        // writes its fetch result into stored and reads from stored, so a later change of stored
        // reaches the updater.
        val disruptions = object : DisruptionRepository by Disruptions(emptyMap()) {
            override fun activeNotifiableDisruptions(): Store<List<String>, List<RouteStop>> =
                StoreBuilder.from(
                    fetcher = Fetcher.of { _: List<String> -> listOf(RouteStop("sp:1")) },
                    sourceOfTruth = SourceOfTruth.of(
                        reader = { _: List<String> -> stored },
                        writer = { _: List<String>, value: List<RouteStop> -> stored.value = value },
                    ),
                ).build()
        }
        val favorites = Favorites(listOf("A"))
        val updater = DefaultNotificationCountUpdater(ApplicationProvider.getApplicationContext(), favorites, disruptions)
        // Appended by the collecting coroutine while the polling loops below read it.
        val received = CopyOnWriteArrayList<NavAction>()
        val collecting = launch { updater().collect { received.add(it) } }
        // Waits for the one-disruption badge from the fetch before changing anything.
        withTimeout(10_000) { while (NavAction.Number(1) !in received) delay(20) }

        // The user removes the last favorite line: the badge clears, and a later change of the stored disruptions
        // (here one more on the old line) must not bring it back.
        favorites.lines.value = Resource.success(emptyList())
        // received.last() is safe here, because Number(1) is already in the list.
        withTimeout(10_000) { while (received.last() != NavAction.NoneAction) delay(20) }
        stored.value = listOf(RouteStop("sp:1"), RouteStop("sp:2"))
        // There is no event to wait for, so a fixed pause gives any re-emission time to arrive
        // before the last value is checked.
        delay(500)
        collecting.cancel()
        // The full received list is the failure message, so a failure shows the whole sequence of
        // actions.
        assertEquals(received.toString(), NavAction.NoneAction, received.last())
    }

    private companion object {
        /**
         * The updater passes the lines' id, not favoriteId, to the disruptions store, as askedFor
         * in the first test shows.
         */
        fun line(lineId: String): IFavoriteLine<*> = object : IFavoriteLine<Unit> {
            override val id: String = lineId
            override val favoriteId: String = "fav:$lineId"
            override val label: String = lineId
            override val order: Int = 0
            override val data: Unit? = null
        }
    }
}
