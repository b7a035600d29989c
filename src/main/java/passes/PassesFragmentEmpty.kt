package passes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import appresources.MySpaceStrings
import com.calberio.design.compose.ui.ComposeFragment
import drasatia.components.DrasaTiaScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import welnonia.tabs.DrasaTiaViewModel

/**
 * The screen of the my-space menu's support entry (its route in app.menu.nav.MenuItemRouteMapper):
 * the entry's title in the toolbar over the user's supports, in the devices and backups tabs, or
 * their empty state.
 */
class PassesFragmentEmpty : ComposeFragment(titleRes = MySpaceStrings.support) {

    val viewModel: DrasaTiaViewModel by viewModel()

    @Composable
    override fun SetContent() {
        val state by viewModel.getStateFlow().collectAsState()
        DrasaTiaScreen(
            passesState = state,
            onTabChange = viewModel::selectTab,
            onBackClick = { findNavController().navigateBack() },
            onAddClick = viewModel::retry,
        )
    }
}
