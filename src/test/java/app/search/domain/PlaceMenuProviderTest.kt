/*
 * Tests PlaceMenuProvider's menus by giving it a Resources subclass whose getBoolean answers from
 * a map of overridden flags and otherwise falls back to the real value. The choices helper pairs
 * each menu entry's label resource with the Interaction its action reports, rebuilding the menu
 * once per entry with a callback that captures that report. The tests compare those pairs, in
 * order, against the expected lists. They cover a favourite of two kinds and a recent place, each
 * under different flag settings.
 */
package app.search.domain

import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import app.places.menu.PlaceMenuFlags
import app.places.menu.PlaceMenuLabels
import app.resources6.AppResources
import app.resources6.StringIds2
import app.search.domain.PlaceMenu.Interaction
import app.text.TextValue
import app.ui.list2.BottomSheetMenuItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import places.SearchItem
import places.SearchItem.PlaceItem.FavoriteKind

/**
 * The place search's menus of a favourite and of a recent place: which entries the switches and the
 * favourite's kind offer, and the choice each entry reports.
 */
@RunWith(RobolectricTestRunner::class)
class PlaceMenuProviderTest {

    /**
     * A real activity, built and set up by Robolectric, supplies the resources and the context
     * passed to the menu builders.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** The app's resources with some switches turned. */
    private class Switched(base: Resources, private val switches: Map<Int, Boolean>) :
        Resources(base.assets, base.displayMetrics, base.configuration) {
        // A map entry wins even when it is false; only ids missing from the map reach super.
        override fun getBoolean(id: Int): Boolean = switches[id] ?: super.getBoolean(id)
    }

    private fun menu(vararg switches: Pair<Int, Boolean>): PlaceMenu =
        PlaceMenuProvider(Switched(activity.resources, switches.toMap()))

    private fun place(kind: FavoriteKind?) = SearchItem.PlaceItem(id = "p1", name = "Market Square", favoriteKind = kind)

    /** Each entry's label and what choosing it reports (null: nothing). */
    private fun List<BottomSheetMenuItem>.choices(build: ((Interaction) -> Unit) -> List<BottomSheetMenuItem>): List<Pair<Int, Interaction?>> =
        indices.map { index ->
            var reported: Interaction? = null
            // Calling the entry's interaction runs its action; an entry that reports nothing, such
            // as close, leaves reported null.
            build { reported = it }[index].interaction()
            (this[index].label as TextValue.ResTextValue).res to reported
        }

    @Test
    fun aFavouriteIsEditedWhenSwitchedOnRenamedOnlyAsAnOtherFavouriteAndAlwaysDeletable() {
        // No overrides: every flag reads its shipped value.
        val asShipped = menu()
        val other = place(FavoriteKind.FAVORITE_OTHER)
        // The lambda rebuilds the favourite menu for a given report callback; build {} gives a
        // throwaway list used only for the labels.
        val build = { report: (Interaction) -> Unit -> asShipped.favoriteOptions(other, activity, report) }
        assertEquals(
            listOf(
                StringIds2.EDIT_FAVORITE to Interaction.EDIT_FAV,
                PlaceMenuLabels.DELETE_FAVORITE to Interaction.DELETE_FAV,
                StringIds2.CLOSE to null,
            ),
            build {}.choices(build),
        )

        // Rename switched on and the favourite actions switched off.
        val renaming = menu(AppResources.FAVORITE_RENAME to true, PlaceMenuFlags.SHOW_FAVORITE_ACTIONS to false)
        val renameOther = { report: (Interaction) -> Unit -> renaming.favoriteOptions(other, activity, report) }
        // With these flags an "other" favourite gets rename in place of edit; delete and close
        // remain.
        assertEquals(
            listOf(
                StringIds2.RENAME_FAVORITE to Interaction.RENAME_FAV,
                PlaceMenuLabels.DELETE_FAVORITE to Interaction.DELETE_FAV,
                StringIds2.CLOSE to null,
            ),
            renameOther {}.choices(renameOther),
        )
        // A home favourite under the same flags gets neither rename nor edit, only delete and
        // close.
        val home = place(FavoriteKind.FAVORITE_HOME)
        val renameHome = { report: (Interaction) -> Unit -> renaming.favoriteOptions(home, activity, report) }
        assertEquals(
            listOf(PlaceMenuLabels.DELETE_FAVORITE to Interaction.DELETE_FAV, StringIds2.CLOSE to null),
            renameHome {}.choices(renameHome),
        )
    }

    @Test
    fun aRecentPlaceIsAddedToFavouritesAndDeletedOnlyWhenSwitchedOn() {
        val recent = place(null)
        val asShipped = { report: (Interaction) -> Unit -> menu().recentOptions(recent, activity, report) }
        assertEquals(
            listOf(
                StringIds2.ADD_FAVORITE to Interaction.ADD_FAV,
                PlaceMenuLabels.DELETE_RECENT to Interaction.DELETE_RECENT,
                StringIds2.CLOSE to null,
            ),
            asShipped {}.choices(asShipped),
        )

        // With the recent-delete flag off, the delete entry is dropped and add-to-favourites and
        // close remain.
        val noDelete = menu(PlaceMenuFlags.SHOW_RECENT_DELETE to false)
        val kept = { report: (Interaction) -> Unit -> noDelete.recentOptions(recent, activity, report) }
        assertEquals(
            listOf(StringIds2.ADD_FAVORITE to Interaction.ADD_FAV, StringIds2.CLOSE to null),
            kept {}.choices(kept),
        )
    }
}
