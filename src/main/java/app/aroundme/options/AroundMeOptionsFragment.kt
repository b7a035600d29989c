/*
 * Shows a list of around-me options from the view model and reacts to the events it emits.
 * onCreateView sets up the RecyclerView, and registerUI subscribes to the settings list, category,
 * beta-state and action streams, sending each to its own handler. Tapping a category opens a child
 * options screen. A beta-state change saves the category's filter state, and a disabled beta item
 * also shows a dialog that leads to beta settings, or to login first. Action callbacks wait on a
 * fine-location permission check.
 */
package app.aroundme.options

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.alerts3.AlertDialogs
import app.alerts3.showBrandedDialogOrDefault
import app.bottombar.ToolbarConfig
import app.core.result.Event2
import app.core.result.observeEvent
import app.feature.modules.AuthenticationModule
import app.feature.modules.FeatureNavigation
import app.layout2.Categories.Category
import app.location.FusedLocationClient
import app.location.LocationPermissionHelper
import app.location.RequestLocation
import app.location.ensureFineLocationPermission
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.settings.createSettingsAdapter
import app.tracking2.MapScreenEvent
import app.transport.proximity.toStringResource
import app.ui.adapter.AlertAdapterDelegate
import app.ui.binding4.ListBinding
import app.util.applyNavBarPadding
import app.util.bundleOf
import analytics.EventTracker
import com.calberio.core.util.BaseBindingFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AroundMeOptionsFragment : BaseBindingFragment<ListBinding, AroundMeOptionsViewModel>() {
    override val viewModel: AroundMeOptionsViewModel by viewModel()

    private val paulAlerts: AlertDialogs by inject<AlertDialogs>()

    // Holds the permission/settings launchers and the location state flows of this screen
    private val locationHelper = object : LocationPermissionHelper {
        // These launchers are created as field initializers while the fragment is being
        // constructed, so they exist before the fragment starts.
        override val settingsPermissionResultLauncher: ActivityResultLauncher<Intent> =
            registerSettingsPermission(this@AroundMeOptionsFragment)
        override val settingsLocationResultLauncher: ActivityResultLauncher<IntentSenderRequest> =
            registerSettingsLocation(this@AroundMeOptionsFragment)
        override val locationPermissionResultLauncher: ActivityResultLauncher<Array<String>> =
            registerLocationPermission(this@AroundMeOptionsFragment)
        // Starts as a false event, so a new collector in handleLocationRequest does not fire until
        // a true value is emitted.
        override val locationUsability: MutableStateFlow<Event2<Boolean>> = MutableStateFlow(Event2(false))
        override val locateUser: MutableStateFlow<Event2<Boolean>> = MutableStateFlow(Event2(false))

        // Being a getter, it reads viewModel on each access rather than when the helper object is
        // built.
        override val locationClient: FusedLocationClient
            get() = viewModel.locationClient
    }

    /**
     * Holds the single active collector of locationUsability, which handleLocationRequest replaces
     * on each call.
     */
    private var locationJob: Job? = null

    /**
     * Sends the same event value to both the BI channel and the batch channel.
     */
    private fun trackAroundMeOption(tracker: EventTracker) {
        val event = MapScreenEvent.AROUND_ME_OPTION
        tracker.biEvent(event.value)
        tracker.batchEvent(event.value)
    }

    /**
     * If the adapter is not an AlertAdapterDelegate, the list is not submitted.
     */
    private fun updateOptions(list: List<AroundMeOption>) {
        (binding.optionsList.adapter as? AlertAdapterDelegate)?.submitItems(list)
    }

    private fun openCategory(category: Category) {
        val navController = findNavController()
        // Passes the category's localized label and its name to the child screen.
        val fragment = CategoryOptionsFragment.newInstance(
            this@AroundMeOptionsFragment.getString(category.toStringResource()),
            category.name
        )
        navController.navigateWithResult(fragment)
    }

    private fun handleItemState(itemState: BetaState) {
        when (itemState) {
            is BetaState.BetaDisabled -> {
                context?.showBrandedDialogOrDefault(
                    icon = DrawableIds.n,
                    body = this.getString(R.string.w),
                    footer = getString(R.string.x),
                    footerLink = R.string.y,
                    dismissText = StringIds2.a0,
                    onFooterLinkClick = { handleUserConnection(itemState.isUserConnected) }
                )
                // After the dialog is shown, the category's filter is saved as false, so the
                // disabled beta option stays off.
                viewModel.saveFilterState(itemState.category, false)
            }

            is BetaState.ItemChanged -> {
                // Saves the inverse of itemChecked. For example, an item reported as checked
                // (true) is saved as false.
                viewModel.saveFilterState(itemState.category, !itemState.itemChecked)
            }
        }
    }

    private fun handleLocationRequest(callback: () -> Unit) {
        val requestLocation = RequestLocation(
            resultLauncher = locationHelper.locationPermissionResultLauncher,
            settingsLauncher = locationHelper.settingsPermissionResultLauncher
        )

        // The method waits for location to become usable only when this check returns false.
        val isPermissionHandled =
            requireActivity().ensureFineLocationPermission(requestLocation, showRationale = {})

        if (!isPermissionHandled) {
            // Cancels the previous collector so that repeated requests do not stack collectors
            // that would each run their own callback.
            locationJob?.cancel()
            // contentIfNotHandled returns true only on the first read of a true event, so each
            // usable-location event runs the callback at most once. The collector is tied to the
            // view lifecycle.
            locationJob = locationHelper.locationUsability.onEach { isLocationUsable ->
                    if (isLocationUsable.contentIfNotHandled == true) callback()
                }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun openBetaSettings() {
        FeatureNavigation.navigateToFragment(findNavController(), "com.app.idfm.beta.ui.BetaSettingsFragment")
    }

    /**
     * Opens the authentication fragment with REQUEST_LOGIN set and listens for its result under
     * the same key. The action runs only when the result's USER_CONNECTED is true. A missing key
     * counts as false.
     */
    private fun navigateToLogin(action: () -> Unit) {
        val navController = findNavController()
        val context = requireContext()

        navController.navigateWithResult(
            fragment = AuthenticationModule.fragmentClass(context).java.newInstance() as Fragment,
            params = bundleOf(REQUEST_LOGIN to true),
        ) {
            setRequestKey(REQUEST_LOGIN)
            setResultListener { result ->
                val isConnected = result.getBoolean(EXTRA_USER_CONNECTED, false)
                if (isConnected) action()
            }
        }
    }

    /**
     * Each view-model stream is observed with viewLifecycleOwner, so its observer is removed
     * together with the view.
     */
    override fun AroundMeOptionsViewModel.registerUI() {
        // Records the around-me option event once each time the UI is registered.
        viewModel.sdkTagManager.track { trackAroundMeOption(this) }
        viewModel.getAroundMeSettings(requireContext()).observe(viewLifecycleOwner) { updateOptions(it) }
        viewModel.categoryEvents.observeEvent(viewLifecycleOwner) { openCategory(it) }
        viewModel.betaState.observeEvent(viewLifecycleOwner) { handleItemState(it) }
        viewModel.actionEvents.observeEvent(viewLifecycleOwner) { handleLocationRequest(it) }
    }

    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(title = getString(R.string.c0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListBinding.inflate(inflater, container, false)
        val viewPool = RecyclerView.RecycledViewPool()
        // A null item animator turns off the change animations that submitted lists would
        // otherwise trigger.
        binding.optionsList.itemAnimator = null
        binding.optionsList.adapter = createSettingsAdapter(viewPool)
        binding.optionsList.layoutManager = LinearLayoutManager(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.optionsList.applyNavBarPadding()
    }

    /**
     * This is the dialog footer link's target. A connected user goes straight to beta settings.
     * Otherwise an incentive alert is shown first.
     */
    fun handleUserConnection(isUserConnected: Boolean) {
        val openSettings: () -> Unit = { openBetaSettings() }

        if (isUserConnected) {
            openSettings()
        } else {
            paulAlerts.showBetaIncentiveAlert(
                context = requireContext(),
                onNegativeButtonClick = { navigateToLogin(openSettings) }
            )
        }
    }

    companion object {
        /**
         * The same key is used for the login request flag in the bundle and for the result
         * listener's request key.
         */
        private const val REQUEST_LOGIN = "REQUEST_LOGIN"
        private const val EXTRA_USER_CONNECTED = "USER_CONNECTED"
    }
}
