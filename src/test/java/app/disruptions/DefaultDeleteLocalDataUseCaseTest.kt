/*
 * Checks DefaultDeleteLocalDataUseCase.load through four fakes that each append their name to
 * calls. The tests expect the sources cleared in the order favorites, history, plans, stop areas.
 * A null source is skipped, and an exception from one step reaches the caller without the later
 * steps running.
 */
package app.disruptions

import app.favoriteusecases.DeleteFavoritesUseCase
import app.linesearch.Refreshable
import app.plans.DeleteAllPlansUseCase
import app.poi.PoiRefresher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class DefaultDeleteLocalDataUseCaseTest {

    private val calls = mutableListOf<String>()

    /**
     * With fails set, the fake records its call before throwing, so the call list shows the
     * failing step was reached.
     */
    private fun favorites(fails: Boolean = false) = object : DeleteFavoritesUseCase {
        override suspend fun invoke() {
            calls += "favorites"
            if (fails) throw IllegalStateException("database locked")
        }
    }

    private val history = object : PoiRefresher {
        override suspend fun refresh() { calls += "history" }
    }

    private val plans = object : DeleteAllPlansUseCase {
        override suspend fun invoke() { calls += "plans" }
    }

    private val stopAreas = object : Refreshable {
        override suspend fun refresh() { calls += "stopAreas" }
    }

    @Test
    fun clearsEverySourceInOrder() {
        runBlocking { DefaultDeleteLocalDataUseCase(favorites(), history, plans, stopAreas).load() }
        assertEquals(listOf("favorites", "history", "plans", "stopAreas"), calls)
    }

    @Test
    fun skipsSourcesThatAreNotBound() {
        runBlocking { DefaultDeleteLocalDataUseCase(null, history, null, stopAreas).load() }
        assertEquals(listOf("history", "stopAreas"), calls)
    }

    @Test
    fun aFailingStepStopsTheStepsAfterIt() {
        try {
            runBlocking { DefaultDeleteLocalDataUseCase(favorites(fails = true), history, plans, stopAreas).load() }
            fail("the failure should reach the caller")
        } catch (e: IllegalStateException) {
            assertEquals("database locked", e.message)
        }
        // Only favorites is recorded, so history, plans and stopAreas never ran.
        assertEquals(listOf("favorites"), calls)
    }
}
