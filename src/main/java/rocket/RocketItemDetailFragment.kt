/*
 * Shows the detail screen for one hub card. The arguments built by newInstance supply the toolbar
 * title, the accent color, and the service and provider keys that the detail view model reads. The
 * composable content appears only once that view model holds a card. Every enabled click goes
 * through handleAction, which either pops this screen and hands the work to the activity-scoped
 * hub view model, or runs the action's server flow while one of two loading flags is raised.
 */
package rocket

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.colorResource
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import analytics2.MaasQrCodeScanner
import analytics2.runServerActions
import app.bottombar.ToolbarConfig
import app.core.result.Event2
import app.feed.items2.FragmentNavAction
import app.feed.items2.HubItem
import app.feed.items2.SelectionTypeAction
import app.feed.items2.TransportModeAction
import app.feed.items2.toNavigationItem
import app.location.FusedLocationClient
import app.location.LocationPermissionHelper
import app.resources4.ColorIds
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.instantbase.rocket.ui.RocketHubViewModel
import app.action.Action
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RocketItemDetailFragment : ComposeFragment(), LocationPermissionHelper,
    MaasQrCodeScanner {

    companion object {
        /**
         * The "service" and "providerId" keys are the ones the detail view model reads from its
         * saved state, so renaming them here would leave its layout unobserved. providerId may be
         * null.
         */
        fun newInstance(title: String, color: Int, service: String, providerId: String?): RocketItemDetailFragment {
            return RocketItemDetailFragment().apply {
                arguments = bundleOf(
                    "title" to title,
                    "colorRes" to color,
                    "service" to service,
                    "providerId" to providerId
                )
            }
        }
    }

    private val detailViewModel by viewModel<RocketItemDetailViewModel>()
    /**
     * Scoped to the activity rather than this fragment, so it outlives the popBackStack calls in
     * handleAction that run just before it is used.
     */
    private val rocketViewModel by activityViewModel<RocketHubViewModel>()

    private val locationClientLazy by inject<FusedLocationClient>()
    override val locationClient: FusedLocationClient
        get() = locationClientLazy

    /**
     * These launchers are created as property initializers, during construction, so any result
     * registration happens before the fragment is started.
     */
    override val locationPermissionResultLauncher: ActivityResultLauncher<Array<String>> =
        registerLocationPermission()

    override val settingsPermissionResultLauncher: ActivityResultLauncher<Intent> =
        registerSettingsPermission()

    override val settingsLocationResultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerSettingsLocation()

    override val locationUsability = MutableStateFlow(Event2(false))

    override val locateUser = MutableStateFlow(Event2(false))

    /**
     * Passed to the QR scan registration as its loading state. Nothing else in this class reads or
     * writes it.
     */
    private val qrScanLoading = MutableLiveData(false)

    /**
     * After a scan result, the hub data is reloaded and the callback then suspends for 300 ms
     * before finishing.
     */
    private val maasScanResultLauncher = registerMaasQrCodeScan(qrScanLoading) {
        rocketViewModel.retry()
        delay(300)
    }

    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(title = arguments?.getString("title"))
    }

    @Composable
    override fun SetContent() {
        val cardViewState by detailViewModel.layoutsFlow.observeAsState()
        val cardInLocation by detailViewModel.locationMatchFlow.observeAsState(initial = false)
        // The two flags are kept apart so that clicks from the normal and the elevated click
        // handlers can each show their own loading indicator.
        val hasLoadingLoc by detailViewModel.locateUserFlag.observeAsState()
        val hasLoadingLocMutable by detailViewModel.locateUserFlagMutable.observeAsState()
        // Falls back to ColorIds.defaultColor when the argument is absent.
        val colorRes = requireArguments().getInt("colorRes", ColorIds.defaultColor)
        // Nothing is drawn until the first card arrives. A non-card layout also leaves the screen
        // empty.
        cardViewState?.let {
            RocketItemDetailContent(
                cardViewState = it,
                colorRes = colorResource(colorRes),
                inLocation = cardInLocation,
                clickAction = this::handleActionWithPrimaryLoader,
                elevatedClickAction = this::handleActionWithSecondaryLoader,
                hasLoadingLocation = hasLoadingLoc ?: false,
                hasLoadingLocationMutable = hasLoadingLocMutable ?: false
            )
        }
    }


    /**
     * The plain click path raises locateUserFlag. The elevated path below raises
     * locateUserFlagMutable instead.
     */
    private fun handleActionWithPrimaryLoader(action: HubItem.Action) {
        handleAction(action, detailViewModel.locateUserFlag)
    }

    private fun handleActionWithSecondaryLoader(action: HubItem.Action) {
        handleAction(action, detailViewModel.locateUserFlagMutable)
    }

    /**
     * The loader is used only by the fallback branch. The transport-mode branch reports progress
     * through the hub's loadingState instead.
     */
    private fun handleAction(action: HubItem.Action, loader: MutableLiveData<Boolean>) {
        // Disabled actions are ignored silently.
        if (action.isEnabled) {
            when (action) {
                is FragmentNavAction -> {
                    // The screen is popped before the hub view model handles the action, so any
                    // follow-up navigation starts from the hub.
                    findNavController().popBackStack()
                    rocketViewModel.performAction(action)
                }
                is TransportModeAction -> {
                    // Builds a fresh enabled primary button with an empty label and runs its
                    // server actions. None of the clicked action's own fields are used here.
                    Action.Component.Button(Action.ActionType.PRIMARY, true, Action.ActionLabel(null, 0))
                        .runServerActions(this, null, loadingFlow = rocketViewModel.loadingState)
                }
                is SelectionTypeAction -> {
                    // After the type is selected, retry reloads the hub with the new selection.
                    findNavController().popBackStack()
                    rocketViewModel.selectType(action.type)
                    rocketViewModel.retry()
                }
                else -> {
                    // Actions that convert to no navigation item do nothing.
                    action.toNavigationItem()?.let { it.runServerActions(this, null, loadingFlow = loader) }
                }
            }
        }

    }


}
