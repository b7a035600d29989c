/*
 * Hosts the preferences screen in a Compose fragment backed by a Koin view model. State is reset
 * before each view is built, and the screen is tracked once the view exists. Both the toolbar
 * arrow and system back report Back to the view model before leaving.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import com.`is`.android.billetique.nfc.ticketing.nl.preferences.NlPreferencesViewModel
import tracking.TrackingTag as ScreenName
import app.bottombar.ToolbarConfig
import app.preferences.components.NlPreferencesScreenContent
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import app.util.getColorFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

@Keep
class NlPreferencesFragment : ComposeFragment() {
    /**
     * Koin delegate: the view model is created on first access and kept across configuration
     * changes.
     */
    private val viewModel by viewModel<NlPreferencesViewModel>()

    @Composable
    override fun SetContent() {
        NlPreferencesScreenContent(
            viewModel = viewModel,
        )
    }

    override fun hasToolbar(): ToolbarConfig = ToolbarConfig(
        title = getString(ResourceIds2.preferencesTitle),
        bgColor = getColorFromFragment(ColorIds.toolbarBackground),
        navigationClickListener = {
            viewModel.onEvent(NlPreferencesAction.Back)
            findNavController().navigateBack()
        },
        elevation = 0f,
    )

    override fun onBackPressed(): Boolean {
        viewModel.onEvent(NlPreferencesAction.Back)
        // Back is reported first, and the base class still decides whether the press is consumed.
        return super.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs before super builds the view, so the content composes against freshly initialised
        // state, including when the view is recreated from the back stack.
        viewModel.initState()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.sdkTagManager.track {
            ScreenName.NL_PREFERENCES.value.let {
                trackScreen("$it")
                trackPage("$it")
            }
        }
    }
}
