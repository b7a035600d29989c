/*
 * Shows RecoveryExplanationScreen as a bottom sheet dialog, which closes the sheet by calling
 * dismiss().
 */
package ticketing.recovery

import androidx.compose.runtime.Composable
import com.calberio.design.compose.ui.ComposeBottomSheetDialogFragment

class RecoveryExplanationFragment : ComposeBottomSheetDialogFragment() {

    @Composable
    override fun SetContent() {
        RecoveryExplanationScreen(closeScreen = { dismiss() })
    }
}
