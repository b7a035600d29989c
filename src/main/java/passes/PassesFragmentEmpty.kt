package passes

import androidx.compose.runtime.Composable
import appresources.MySpaceStrings
import com.calberio.design.compose.ui.ComposeFragment

/**
 * The screen of the my-space menu's support entry (its route in app.menu.nav.MenuItemRouteMapper):
 * the entry's title in the toolbar over an empty page.
 */
class PassesFragmentEmpty : ComposeFragment(titleRes = MySpaceStrings.support) {
    @Composable
    override fun SetContent() = Unit
}
