package solidarity

import androidx.compose.runtime.Composable
import com.calberio.design.compose.ui.ComposeFragment
import profileresources.ProfileStrings

/**
 * The screen of the my-space menu's solidarity profile entry (its route in
 * app.menu.nav.MenuItemRouteMapper): the entry's title in the toolbar over an empty page.
 */
class SolidarityFragment : ComposeFragment(titleRes = ProfileStrings.solidarityProfile) {
    @Composable
    override fun SetContent() = Unit
}
