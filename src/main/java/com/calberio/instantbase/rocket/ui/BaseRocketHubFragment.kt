/*
 * Serves as the base for hub screens that share one activity-scoped RocketHubViewModel with the
 * other fragments of their activity. Delegate sources are built once in onCreate. The child
 * fragment tagged ROCKET_FRAGMENT_TAG is removed when the view is torn down. QR-scan and location
 * launchers are registered while the fragment is being constructed. Going back also dismisses the
 * injected RocketView, and detaching removes its primary action view.
 */
package com.calberio.instantbase.rocket.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import app.autoclear.newAutoCleared
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.BaseBindingFragment
import app.core.result.Event2
import event.observeEvent
import app.feature.modules.UiEvent
import app.feed.items2.HubItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import app.location.FusedLocationClient
import app.location.LocationPermissionHelper
import analytics2.MaasQrCodeScanner
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.params.StringParam
import rocket.RocketView
import app.tracking2.ValueEvent

@Keep
abstract class BaseRocketHubFragment<T : ViewBinding>() :
    BaseBindingFragment<T, RocketHubViewModel>(false), MaasQrCodeScanner, LocationPermissionHelper {

    /**
     * While true, onPause leaves the status bar color untouched; nothing here sets it, so
     * subclasses must.
     */
    var wentForward = false

    override val viewModel: RocketHubViewModel by activityViewModel()

    val rocketHandler: RocketView by inject()

    /**
     * Lazy, so the childFragmentManager-backed sources are built on first read, which onCreate
     * forces.
     */
    val rocketDelegates by lazy {
        viewModel.getDelegateSources(childFragmentManager, ROCKET_FRAGMENT_TAG)
    }

    var adapter by newAutoCleared<AsyncListDifferDelegationAdapter<HubItem>>()

    val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Registered as a property initializer, so registration happens during construction. After a
     * scan, the block retries through the view model and then suspends for 300 ms.
     */
    open var maasScanResultLauncher: ActivityResultLauncher<UiEvent> = registerMaasQrCodeScan(loading) {
        viewModel.retry()
        delay(300)
    }

    fun registerBackEvent() {
        // Uses viewLifecycleOwner, so call it only while a view exists; each retry event triggers
        // a back navigation.
        viewModel.retryEvents.observeEvent(viewLifecycleOwner) { onBackPressed() }
    }

    override fun onBackPressed(): Boolean {
        findNavController().goBack()
        rocketHandler.dismiss(requireContext())
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bare read that forces the lazy delegate sources to be created here rather than at first
        // use.
        rocketDelegates
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Asks the view model again instead of reading rocketDelegates, then removes the tagged
        // child with state loss allowed.
        if (viewModel.getDelegateSources(childFragmentManager, ROCKET_FRAGMENT_TAG).isNotEmpty()) {
            val fragment = childFragmentManager.findFragmentByTag(ROCKET_FRAGMENT_TAG)
            fragment?.let {
                childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        rocketHandler.removePrimaryActionView(requireContext(), false)
    }

    override fun onPause() {
        super.onPause()
        if (!wentForward) {
            requireActivity().restoreStatusBarColor()
        }
    }

    override val locationClient: FusedLocationClient by inject()

    override var locationPermissionResultLauncher =
        registerLocationPermission()

    override var settingsPermissionResultLauncher: ActivityResultLauncher<Intent> =
        registerSettingsPermission()

    override var settingsLocationResultLauncher: ActivityResultLauncher<androidx.activity.result.IntentSenderRequest> =
        registerSettingsLocation()

    /**
     * Both flows start as an Event2 holding false.
     */
    override val locationUsability: MutableStateFlow<Event2<Boolean>> = MutableStateFlow(Event2(false))

    override val locateUser: MutableStateFlow<Event2<Boolean>> = MutableStateFlow(Event2(false))

    companion object {
        const val ROCKET_FRAGMENT_TAG = "RocketHubFragment"
    }

    /**
     * Sends one PLUS_MODE event per call.
     */
    fun tagClickedItem(it: HubItem.HubSectionProvider) {
        viewModel.sdkTagManager.track(ValueEvent.PLUS_MODE.value) {
            batch {
                // Tags the mode of the first action, or an empty value when there is none
                setTags(
                    listOf(StringParam(ValueEvent.MODE.value, it.actions.firstOrNull()?.tag.orEmpty()))
                )
            }
        }
    }

}
