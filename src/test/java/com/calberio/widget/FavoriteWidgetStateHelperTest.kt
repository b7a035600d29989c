/*
 * Checks FavoriteWidgetStateHelper's round trip through an in-memory Preferences.
 * saveFavoritesLists writes the stops, setLoading and setSelected change the flags, and getState
 * reads back the items, the selected id, the loading flag and the update time. The tests cover the
 * trimming of departures, a selection kept or reset when the list is saved again, and an empty
 * store.
 */
package com.calberio.widget

import androidx.datastore.preferences.core.mutablePreferencesOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FavoriteWidgetStateHelperTest {

    /**
     * Every field except mode and disruption id is derived from the id, so two stops with
     * different ids differ in those fields.
     */
    private fun stop(id: String, vararg departures: NextDepartureItem) = FavoriteStopWidgetItem(
        id = id,
        title = "Line $id",
        modeName = "BUS",
        stopAreaName = "Stop $id",
        disruptionResId = 7,
        pellaBex = departures.toList(),
        lineIcon = "icon-$id",
    )

    @Test
    fun savedFavoritesAreReadBackWithTwoDeparturesAndTheLastPage() {
        val prefs = mutablePreferencesOf()
        // Stop a has three departures, one more than getState gives back.
        val a = stop(
            "a",
            NextDepartureItem("Gare", "12:05"),
            NextDepartureItem("Gare", "12:15"),
            NextDepartureItem("Gare", "12:25"),
        )
        // Stop b has no departures, so it is expected back equal to the saved one.
        val b = stop("b")

        FavoriteWidgetStateHelper.saveFavoritesLists(prefs, listOf(a, b))
        FavoriteWidgetStateHelper.setLoading(prefs, true)
        val state = FavoriteWidgetStateHelper.getState(prefs)

        assertTrue(state.loading)
        // No favourite was chosen, so the first stop saved is the selected one.
        assertEquals("a", state.selectedItemId)
        val stops = state.items.filterIsInstance<FavoriteStopWidgetItem>().associateBy { it.id }
        assertEquals(setOf("a", "b"), stops.keys)
        // Only the first two departures are kept; they are stored as a set, so order is not kept.
        assertEquals(a.pellaBex.take(2).toSet(), stops["a"]!!.pellaBex.toSet())
        // Every field other than the departures survives the round trip unchanged.
        assertEquals(a.copy(pellaBex = emptyList()), stops["a"]!!.copy(pellaBex = emptyList()))
        assertEquals(b, stops["b"])
        // The last-page item is appended after the stops.
        assertTrue(state.items.last() is FavoriteWidgetItemLastPage)
    }

    @Test
    fun aChosenFavoriteStaysSelectedWhenTheListIsSavedAgain() {
        val prefs = mutablePreferencesOf()
        FavoriteWidgetStateHelper.saveFavoritesLists(prefs, listOf(stop("a"), stop("b")))
        FavoriteWidgetStateHelper.setSelected(prefs, "b")

        // Saving the same ids again leaves b selected, and loading, which was never set, reads
        // false.
        FavoriteWidgetStateHelper.saveFavoritesLists(prefs, listOf(stop("a"), stop("b")))

        val state = FavoriteWidgetStateHelper.getState(prefs)
        assertEquals("b", state.selectedItemId)
        assertFalse(state.loading)
    }

    @Test
    fun aDeletedSelectedFavoriteGivesWayToTheFirstOne() {
        val prefs = mutablePreferencesOf()
        FavoriteWidgetStateHelper.saveFavoritesLists(prefs, listOf(stop("a"), stop("b")))
        FavoriteWidgetStateHelper.setSelected(prefs, "b")

        // b is gone from the new list, so the selection falls back to the first stop saved, a.
        FavoriteWidgetStateHelper.saveFavoritesLists(prefs, listOf(stop("a")))

        assertEquals("a", FavoriteWidgetStateHelper.getState(prefs).selectedItemId)
    }

    @Test
    fun anEmptyStoreGivesOnlyTheLastPageAndNoSelection() {
        val state = FavoriteWidgetStateHelper.getState(mutablePreferencesOf())

        // With nothing stored, the items hold only the last-page item built with its class name as
        // argument, there is no selection, and the update time is empty.
        assertEquals(listOf(FavoriteWidgetItemLastPage("FavoriteWidgetItemLastPage")), state.items)
        assertEquals(null, state.selectedItemId)
        assertEquals("", state.updateTime)
    }
}
