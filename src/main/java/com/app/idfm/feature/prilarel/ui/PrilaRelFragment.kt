/*
 * Shows an alert-preferences screen in Compose and routes every user action on it to the view
 * model. The lifecycle runs in order: onCreate initialises the view model, onViewCreated syncs
 * tags, and SetContent collects the view model's state flows and passes them, with callbacks, to
 * the screen. Some callbacks run only after a login check. If there is no user, the check first
 * opens the authentication module. The vibration toggle is turned on only when fine-location
 * permission is confirmed.
 */
package com.app.idfm.feature.prilarel.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.userinfo2.User
import prilarel.R
import prilarel.ui.PrilaRelScreen
import prilarel.ui.PrilaRelViewModel
import com.calberio.design.compose.ui.ComposeFragment
import app.core.result.Event2
import app.location.PermissionRequestMode
import app.location.FusedLocationClient
import app.location.LocationPermissionHelper
import app.location.RequestLocation
import app.location.ensureFineLocationPermission
import app.feature.modules.AuthenticationModule
import app.feature.modules.FeatureNavigation
import app.bottombar.ToolbarConfig
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.R as ThemeR

@Keep
class PrilaRelFragment : ComposeFragment(), LocationPermissionHelper {

    private val viewModel: PrilaRelViewModel
            by viewModel()

    override val locationClient: FusedLocationClient by inject()
    /**
     * Activity-result launchers must be registered before the fragment reaches the STARTED state,
     * so they are created here as property initializers during construction and not inside a
     * callback.
     */
    override var locationPermissionResultLauncher: ActivityResultLauncher<Array<String>> = registerLocationPermission(this)
    override var settingsPermissionResultLauncher: ActivityResultLauncher<Intent> = registerSettingsPermission(this)
    override var settingsLocationResultLauncher: ActivityResultLauncher<IntentSenderRequest> = registerSettingsLocation(this)
    /**
     * Both flows start as an unconsumed event holding false.
     */
    override val locationUsability: MutableStateFlow<Event2<Boolean>> = MutableStateFlow(Event2(false))
    override val locateUser: MutableStateFlow<Event2<Boolean>> = MutableStateFlow(Event2(false))

    // region Location
    private fun hasLocation(): Boolean = requireActivity().ensureFineLocationPermission(
        RequestLocation(
            resultLauncher = locationPermissionResultLauncher,
            settingsLauncher = settingsPermissionResultLauncher,
            behaviour = PermissionRequestMode.ASK_PERMISSION,
        ),
        {},
    )
    // endregion

    //region Login
    private fun requestLogin(user: User?, onCallback: () -> Unit) {
        // With a user already known, the action runs at once and no navigation happens.
        if (user != null) {
            onCallback()
        } else {
            //Pas connecté : redirection vers authent
            val module = AuthenticationModule.createFragmentInfo(requireContext()).java.newInstance() as Fragment
            val args = Bundle()
            // The same key is used here as an argument flag and below as the request key for the
            // result.
            args.putBoolean("REQUEST_LOGIN", true)

            findNavController().navigateWithResult(
                module,
                args,
            ) {
                this.requestKey = "REQUEST_LOGIN"
                this.setResultListener { result ->
                    if (viewModel.user.value != null) {
                        onCallback()
                    }
                }
            }
        }
    }
    //endregion


    override fun hasToolbar() = ToolbarConfig(
        title = context?.getString(R.string.alert_preferences_title),
        color = context?.let { ContextCompat.getColor(it, ThemeR.color.key_color_primary) },
        navigationClickListener = View.OnClickListener { onBackPressed() },
        elevation = 0f,
    )

    // region SetContent
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists, so the view model is initialised before SetContent first
        // collects its flows.
        viewModel.init(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including when the fragment comes back from another screen.
        viewModel.syncSdkTags()
    }

    override fun onBackPressed(): Boolean {
        // The view model is told about leaving before navigation. Returning false reports that the
        // back press was not consumed.
        viewModel.onLeaveScreen()
        findNavController().navigateBack()
        return false
    }

    private fun navigateToAltetroLibertePrefs() {
        FeatureNavigation.navigateToFragment(
            findNavController(),
            "com.is.android.billetique.nfc.ticketing.nl.preferences.NlPreferencesFragment",
        )
    }

    private fun navigateToLanlaLin() {
        FeatureNavigation.navigateToFragment(
            findNavController(),
            "com.is.android.billetique.nfc.ticketing.nl.subscription.garvodor.MelleRoFragment",
        )
    }

    @Composable
    override fun SetContent() {
        val context = LocalContext.current
        // Each collectAsState triggers recomposition on every emission, so the callbacks below
        // always see the latest user.
        val preferences by viewModel.preferences.collectAsState()
        val pendingChanges by viewModel.pendingChanges.collectAsState()
        val prilaRel by viewModel.prilaRel.collectAsState()
        val welsaRen by viewModel.welsaRen.collectAsState()
        val user by viewModel.user.collectAsState()
        PrilaRelScreen(
            preferences,
            welsaRen,

            pendingChanges,
            prilaRel,

            { type, value -> viewModel.setPreference(context, type, value) },
            { viewModel.setBannerEnabled(it) },
            { requestLogin(user) { viewModel.setSoundEnabled(it) } },
            { requestLogin(user) { viewModel.setNotificationsEnabled(it) } },
            { if (it) if (hasLocation()) viewModel.setVibrationEnabled(true) else {} else viewModel.setVibrationEnabled(false) },
            { line, isAlerting ->
                viewModel.setLineAlerting(
                    line,
                    isAlerting
                )
            },
            { line ->
                // Opens the monitoring editor only when the line already has a monitoring
                line.id?.let { viewModel.findLine(it) }?.let { monitoring ->
                    val editFragment = FeatureNavigation.loadFragmentClass(
                        "com.is.android.views.disruptions.monitoring.EditTrafficMonitoringFragment",
                    ).newInstance() as Fragment
                    // This is reached only when the line has an id and findLine returns a
                    // monitoring. No result listener is attached, so edits come back only through
                    // the view model's own state.
                    findNavController().navigateWithResult(
                        editFragment,
                        bundleOf(
                            "extra_traffic_monitorings" to monitoring,
                            "extra_line" to monitoring.line,
                            "extra_favorite_line_id" to line.favoriteId,
                        ),
                    )
                }
            },
            { viewModel.checkAccountsOrMarkUnavailable() },
            { requestLogin(user) { viewModel.checkAccounts() } },
            { navigateToAltetroLibertePrefs() },
            { navigateToLanlaLin() },
            { viewModel.resetWelsaRenStatus() },
            { viewModel.setTicketCounterThreshold(context, it) },
        )
    }

    // endregion
}
