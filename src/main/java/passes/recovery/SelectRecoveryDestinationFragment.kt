/*
 * Picks where a pass restore goes, then opens the device-link fragment for that target. The device
 * id comes from the "device_id" argument that newInstance sets, and it is read lazily on first
 * use. When the view is created, the two injected sources can settle the target at once. Otherwise
 * the Compose screen stays up and its onConfirm callback supplies the target. On every path,
 * recoverSupport builds the LinkDeviceFragment with the RESTORE_PASSE modifier.
 */
package passes.recovery

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import app.mobility.support.SupportContact as SupportTarget
import app.autoclear.PropertyDelegateProvider
import app.bottombar.ToolbarConfig
import app.card.model.NodeModifier
import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession
import app.nfc.attachment.LinkDeviceFragment
import app.recovery.components.SelectRecoveryDestinationScreen
import app.resources3.R
import app.util.bundleOf
import app.util.getColor
import com.calberio.design.compose.ui.ComposeFragment
import kotlin.reflect.KProperty
import org.koin.android.ext.android.inject

class SelectRecoveryDestinationFragment : ComposeFragment() {
    private val restoreViewModel: CompanionDataSource by inject()
    private val supportViewModel: WatchCompanionSession by inject()
    /**
     * The key must match the one written in newInstance. The first read happens in recoverSupport,
     * so a missing argument fails there and not when the fragment is created.
     */
    private val deviceId by DeviceIdArgumentDelegate("device_id")

    override fun hasToolbar() = ToolbarConfig(
        title = getString(R.string.recovery),
        bgColor = getColor(requireContext(), app.ui.colors.R.color.background_primary), elevation = 0f
    )

    @Composable
    override fun SetContent() {
        SelectRecoveryDestinationScreen(onConfirm = ::recoverSupport)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Not connected goes straight to PHONE, and connected but not syncing goes to WATCH. Only
        // connected and syncing leaves the screen up for the user to choose.
        if (!restoreViewModel.observeConnection().value) {
            recoverSupport(SupportTarget.PHONE)
        } else {
            if (!supportViewModel.isSyncing()) recoverSupport(SupportTarget.WATCH)
        }
    }

    private fun recoverSupport(target: SupportTarget) {
        findNavController().pushFragment(
            LinkDeviceFragment.create(
                title = getString(R.string.recovery),
                nodeModifier = NodeModifier.RESTORE_PASSE,
                deviceReference = deviceId,
                isWatch = target == SupportTarget.WATCH,
            )
        )
    }

    // Reads a required String argument; the fragment must have arguments.
    private class DeviceIdArgumentDelegate(private val key: String? = null) :
        PropertyDelegateProvider<Any, String> {
        override fun provideDelegate(thisRef: Any, property: KProperty<*>): Lazy<String> = lazy {
            val arguments = (thisRef as Fragment).arguments
                ?: throw IllegalStateException("No arguments given to the fragment")
            // A missing key or a value that is not a String makes this cast throw.
            arguments.get(key ?: property.name) as String
        }
    }

    companion object {
        fun newInstance(deviceId: String) = SelectRecoveryDestinationFragment().apply {
            arguments = bundleOf("device_id" to deviceId)
        }
    }
}
