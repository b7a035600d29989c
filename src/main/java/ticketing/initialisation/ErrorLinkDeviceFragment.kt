/*
 * Shows the device-link error screen and routes its actions. The primary action opens the recovery
 * destination picker for the backup id given at creation. The secondary action, the toolbar's
 * navigation icon and the back key all navigate back. The id travels through the fragment
 * arguments, so the fragment should be built with newInstance.
 */
package ticketing.initialisation

import android.view.View
import androidx.compose.runtime.Composable
import app.bottombar.ToolbarConfig
import app.resources3.ResourceIds2
import app.util.bundleOf
import app.util.getColor
import com.calberio.design.compose.ui.ComposeFragment
import app.resources4.ColorIds as ThemeAttrs
import passes.recovery.SelectRecoveryDestinationFragment
import dw0.ErrorLinkDeviceScreen

class ErrorLinkDeviceFragment : ComposeFragment() {

    // Read lazily from the fragment arguments; they must be present
    private val restoreBackupId: String by lazy {
        val args = arguments ?: throw IllegalStateException("No arguments given to the fragment")
        args.get("intent_restore_backup_id") as String
    }

    @Composable
    override fun SetContent() {
        ErrorLinkDeviceScreen(
            onPrimaryClick = ::restoreBackup,
            onSecondaryClick = ::backToHome,
        )
    }


    override fun hasToolbar(): ToolbarConfig =
        ToolbarConfig(
            title = getString(ResourceIds2.errorLinkDeviceTitle),
            iconColor = getColor(requireContext(), ThemeAttrs.iconColor),
            navigationClickListener = View.OnClickListener { backToHome() },
            elevation = 0f
        )

    override fun onBackPressed(): Boolean {
        backToHome()
        return false
    }

    fun restoreBackup() {
        // Reading restoreBackupId here triggers the lazy lookup, so a missing argument fails on
        // this click rather than when the fragment is created.
        findNavController().navigateTo(SelectRecoveryDestinationFragment.newInstance(restoreBackupId))
    }

    private fun backToHome() {
        findNavController().navigateBack()
    }

    companion object {
        fun newInstance(restoreBackupId: String): ErrorLinkDeviceFragment {
            return ErrorLinkDeviceFragment()
                .apply {
                    // This key must match the one restoreBackupId reads.
                    arguments = bundleOf(
                        "intent_restore_backup_id" to restoreBackupId,
                    )
                }
        }
    }
}
