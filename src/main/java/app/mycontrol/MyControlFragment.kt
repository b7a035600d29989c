/*
 * Hosts a Compose screen that shows the view model's user state and opens the personal info screen
 * on a profile click. Screen tracking is sent each time the view is created.
 */
package app.mycontrol

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.bottombar.ToolbarConfig
import app.resources4.ColorIds
import app.res3.StringIds
import app.tracking2.TrackingScreen
import app.util.getColorFromFragment
import com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.PersonalInfoFragment
import com.calberio.design.compose.ui.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyControlFragment : ComposeFragment() {

    private val viewModel by viewModel<MyControlViewModel>()

    @Composable
    override fun SetContent() {
        // State is collected here, so every new state from the view model redraws the screen.
        val state by viewModel.uiState.collectAsState()
        MyControlScreen(
            state = state,
            onUserProfileClick = ::openUserProfile,
        )
    }

    override fun hasToolbar(): ToolbarConfig = ToolbarConfig(title = getString(StringIds.myControlTitle), color = getColorFromFragment(colorValue = ColorIds.toolbarTitle), elevation = 0f)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Both tracking providers are configured with empty blocks, so only the screen name is
        // sent.
        viewModel.sdkTagManager.trackWithEvent(eventName = TrackingScreen.MY_CONTROL.value) {
            configureSolraren { }
            configureMatomo { }
        }
    }

    private fun openUserProfile() {
        findNavController().navigateTo(PersonalInfoFragment())
    }
}
