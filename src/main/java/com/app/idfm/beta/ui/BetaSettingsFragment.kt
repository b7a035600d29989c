/*
 * Hosts the beta settings Compose screen in a fragment and forwards each user action from
 * BetaSettingsScreen to a Koin-provided BetaSettingsViewModel. hasToolbar fills in one stored
 * ToolbarConfig with the toolbar background colour, zero elevation and the localized title. Once
 * the view exists, a beta settings tracking event is sent through the view model's tag manager.
 */
package com.app.idfm.beta.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.bottombar.ToolbarConfig
import app.strings.StringResources
import app.tracking2.ContactUsAltetroRefillEvent
import app.util.resolveColor
import com.calberio.design.compose.ui.ComposeFragment
import app.resources4.ColorIds
import kotlin.system.exitProcess
import org.koin.androidx.viewmodel.ext.android.viewModel

@Keep
class BetaSettingsFragment : ComposeFragment() {
    private val viewModel: BetaSettingsViewModel by viewModel()

    private var toolbarOptions = ToolbarConfig()

    @Composable
    override fun SetContent() {
        val context = LocalContext.current

        // Restarting finishes the activity and then ends the whole process with status 0.
        // Redirecting confirms the feature in the view model before navigating to its fragment.
        BetaSettingsScreen(
            viewModel = viewModel,
            onOptionClick = viewModel::onSettingClicked,
            onUrlClick = { viewModel.onLinkClicked(context = context, item = it) },
            onJoinCommunity = { viewModel.openCommunity(context) },
            onSuccessBetaFeaturesDialogDismiss = { viewModel.resetFeatureToggle() },
            onRedirectFeatureDialogDismiss = { viewModel.dismissRedirectFeature(it) },
            onRestartApp = {
                requireActivity().finish()
                exitProcess(0)
            },
            onRedirectFeature = { feature ->
                viewModel.confirmRedirectFeature(feature)
                findNavController().navigateTo(feature.redirectFragment)
            }
        )
    }

    /**
     * Changes and returns the same stored config, so the values set here carry over between calls.
     */
    override fun hasToolbar(): ToolbarConfig = toolbarOptions.apply {
        bgColor = requireContext().resolveColor(ColorIds.toolbarBackground)
        elevation = 0f
        title = getString(StringResources.betaSettingsTitle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.BETA_SETTINGS.value) {
            configureSolraren {}
            configureMatomo {}
        }
    }

}
