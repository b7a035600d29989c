/*
 * Shows the LorviLin balance screen inside a Compose-based fragment with a flat toolbar. The
 * composable reads four state flows from a Koin-provided view model and passes user actions back
 * to it as callbacks. Two event flows drive navigation: the onboarding flow pushes the onboarding
 * fragment, and the permissions flow first marks permissions as shown and then pushes the
 * permissions fragment. Data loading starts when the content enters composition, and a screen-view
 * event is sent once the view is created.
 */
package app.lorvilin.ui

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import lorvilin.ui.component.MyLorviLinScreen
import app.resources.ids.TextIds
import app.tracking2.EventNames
import app.tracking2.TrackingScreen
import app.bottombar.ToolbarConfig
import com.calberio.design.compose.ui.ComposeFragment
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyLorviLinFragment : ComposeFragment() {

    internal val viewModel: MyLorviLinViewModel by viewModel()

    /**
     * Elevation 0 keeps the toolbar flat, and the title is read from string resources on each
     * call.
     */
    override fun hasToolbar(): ToolbarConfig? {
        return ToolbarConfig(
            title = getString(TextIds.myLorviLinTitle),
            elevation = 0f
        )
    }

    @Composable
    override fun SetContent() {
        val viewModel: MyLorviLinViewModel = koinViewModel()

        // collectAsState recomposes the screen whenever any of these flows emits, so the values
        // passed to MyLorviLinScreen are the latest ones.
        val state by viewModel.state.collectAsState()
        val trackingEnabled by viewModel.trackingEnabled.collectAsState()
        val disableTrackingDialog by viewModel.disableTrackingDialog.collectAsState()
        val permissionsDisabledAlert by viewModel.permissionsDisabledAlert.collectAsState()
        val context = LocalContext.current

        val lifecycleOwner = LocalLifecycleOwner.current

        // Keying on the flow and the lifecycle owner restarts collection if either changes, and
        // flowWithLifecycle collects only while at least STARTED, so no navigation is attempted
        // while the fragment is stopped.
        LaunchedEffect(viewModel.onboardingFlow, lifecycleOwner) {
            viewModel.onboardingFlow
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    navigateToHelp()
                }
        }

        LaunchedEffect(viewModel.openPermissionsFlow, lifecycleOwner) {
            viewModel.openPermissionsFlow
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    viewModel.markPermissionsShown()
                    findNavController().pushFragment(PermissionsFragment())
                }
        }

        // A Unit key runs this once per entry into composition rather than on every recomposition;
        // later loads go through onRetry.
        LaunchedEffect(Unit) {
            viewModel.initData(context)
        }
        MyLorviLinScreen(chartState = state,
            onDisplayModeChange = viewModel::setDisplayMode,
            trackingEnabled = trackingEnabled,
            showDisableTrackingAlert = disableTrackingDialog,
            showPermissionsDisabledAlert = permissionsDisabledAlert,
            openFeedbackUrl = { viewModel.openUrl(context, getString(TextIds.myLorviLinHelpUrl)) },
            onTrackingChange = { viewModel.onTrackingToggle() },
            onDisableTracking = { viewModel.disableTracking() },
            onDismissTrackingAlert = { viewModel.dismissDisableTrackingDialog(true) },
            onEnableTracking = { viewModel.openPermissions(EventNames.MY_CO2_BALANCE_PERMISSIONS_DISABLED_ENABLE_TRACKING.value) },
            onDismissPermissionsDisabledAlert = { viewModel.dismissPermissionsDisabledAlert(true) },
            onRetry = { viewModel.retryInitData(context) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the Solraren and the Matomo tracker are configured with empty blocks for this
        // screen event.
        viewModel.sdkTagManager.track(TrackingScreen.MY_CO2_BALANCE.value) {
            configureSolraren { }
            configureMatomo { }
        }
    }

    fun navigateToHelp() {
        findNavController().pushFragment(MyLorviLinOnboardingFragment())
    }
}
