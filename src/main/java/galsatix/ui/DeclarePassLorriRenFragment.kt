/*
 * Hosts the Compose screen for declaring a pass lost, wiring its three buttons to the ViewModel or
 * to navigation. The device id comes from the fragment arguments. Each success event from the
 * ViewModel is turned into a fragment result. After success, the ViewModel's confirmation value
 * decides whether the back-to-menu action also opens the recovery destination screen.
 */
package galsatix.ui

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.autoclear.PropertyDelegateProvider
import app.bottombar.NavigationController
import app.bottombar.ToolbarConfig
import app.core.result.observeEvent
import app.resources3.ResourceIds2
import app.util.bundleOf
import app.util.getColor
import com.calberio.design.compose.ui.ComposeFragment
import app.resources4.ColorIds as DesignColors
import kotlin.reflect.KProperty
import lorriren.DeclarePassLorriRenScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import passes.recovery.SelectRecoveryDestinationFragment

/**
 * Screen to declare a pass lost or stolen.
 *
 * All state lives in the ViewModel; a successful declaration is delivered on [events]
 * and forwarded as a fragment result.
 */
class DeclarePassLorriRenFragment : ComposeFragment() {

    companion object {
        /**
         * The id is stored under "device_id", the same key that DeviceIdDelegate later reads.
         */
        fun newInstance(deviceId: String): DeclarePassLorriRenFragment =
            DeclarePassLorriRenFragment().apply {
                arguments = bundleOf("device_id" to deviceId)
            }
    }

    /**
     * This is resolved lazily on first access, so it only reads the arguments when goToNextScreen
     * needs the id. It throws if the fragment has no arguments.
     */
    private val deviceId: String by DeviceIdDelegate("device_id")
    val viewModel: DeclarePassLorriRenViewModel by viewModel()

    override fun hasToolbar(): ToolbarConfig = ToolbarConfig(
        title = getString(ResourceIds2.declareLorriRenTitle),
        bgColor = getColor(requireContext(), DesignColors.toolbarBackground),
        titleSingleLine = false,
        elevation = 0f
    )

    @Composable
    override fun SetContent() {
        val uiState by viewModel.uiState.collectAsState()
        // The confirmation value stays null until a declaration succeeds, so the screen receives
        // null before then.
        val hasUsageMedia by viewModel.confirmation.collectAsState()
        DeclarePassLorriRenScreen(
            state = uiState,
            isLorriRen = hasUsageMedia,
            onPrimaryAction = ::sendDeclaration,
            onSecondaryAction = ::cancelAction,
            onBackToMenuAction = ::goToNextScreen,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result carries an empty bundle, so listeners only learn that a declaration
        // succeeded, not any details of it.
        viewModel.events.observeEvent(viewLifecycleOwner) {
            setFragmentResult(
                "MEDIA_TYPE_UPDATED_REQUEST_KEY",
                bundleOf(),
            )
        }
    }

    private fun sendDeclaration() {
        viewModel.sendDeclaration()
    }

    fun cancelAction() {
        findNavController().navigateBack()
    }

    fun goToNextScreen() {
        // The confirmation value is a nullable Boolean, so comparing with true sends both null
        // (not checked or no pass detail) and false straight back.
        if (viewModel.confirmation.value == true) {
            // navigateBack() runs in both branches, before any further navigation.
            findNavController().navigateBack()
            findNavController().navigateTo(
                SelectRecoveryDestinationFragment.newInstance(deviceId),
            )
        } else {
            findNavController().navigateBack()
        }
    }

    /**
     * Property delegate that reads the [deviceId] argument from the fragment's bundle lazily.
     */
    private class DeviceIdDelegate(private val key: String) :
        PropertyDelegateProvider<Any?, String> {
        override fun provideDelegate(thisRef: Any?, property: KProperty<*>): Lazy<String> = lazy {
            val arguments = (thisRef as Fragment).arguments
                ?: throw IllegalStateException("No arguments given to the fragment")
            // The cast throws if the key is absent or its value is not a String.
            arguments.get(key) as String
        }
    }
}
