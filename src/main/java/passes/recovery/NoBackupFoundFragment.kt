/*
 * Shows the no-backup screen under the my-passes toolbar. When the screen's click fires, it
 * navigates to the pass-selection fragment for the SavDeviceRecovery operation.
 */
package passes.recovery

import androidx.compose.runtime.Composable
import app.bottombar.ToolbarConfig
import app.card.model.Operation
import app.recovery.components.SavNoBackupFoundScreen
import app.resources3.R
import app.util.getColor
import com.calberio.design.compose.ui.ComposeFragment
import sav.selectpass.SavSelectPassFragment

class NoBackupFoundFragment : ComposeFragment() {
    override fun hasToolbar() = ToolbarConfig(
        title = getString(R.string.my_passes),
        bgColor = getColor(requireContext(), app.ui.colors.R.color.background_primary), elevation = 0f
    )

    @Composable
    override fun SetContent() {
        SavNoBackupFoundScreen(onClick = ::recoverContract)
    }

    private fun recoverContract() {
        // The same my_passes string serves as this fragment's toolbar title and as the title
        // handed to the pass-selection fragment.
        findNavController().navigateTo(SavSelectPassFragment.newInstance(getString(R.string.my_passes), Operation.SavDeviceRecovery))
    }
}
