/*
 * Loads the bottom menu from the app's resources and checks its tab ids in order. It also checks
 * that each id names a MenuIdentifier value.
 */
package app.menu

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BottomMenuLoaderTest {

    @Test
    fun theBottomBarsTabsComeFromTheMenuAssetInItsOrder() {
        val menu = BottomMenuLoader(RuntimeEnvironment.getApplication().resources).loadBottomMenu()

        // A null menu yields null here and fails the comparison.
        assertEquals(
            listOf("ITINERARY", "SCHEDULES", "TRAFFIC_INFO", "TICKETING_IDFM", "MY_SPACE"),
            menu?.items?.map { it.id },
        )
    }

    @Test
    fun everyTabOfTheMenuAssetIsAMenuEntryTheShellKnows() {
        val ids = BottomMenuLoader(RuntimeEnvironment.getApplication().resources).loadBottomMenu()
            ?.items.orEmpty().map { it.id }

        val known = MenuIdentifier.values().map { it.name }
        // filterNot leaves only the unknown ids, so a failure lists exactly those ids.
        assertEquals(emptyList<String?>(), ids.filterNot { it in known })
    }
}
