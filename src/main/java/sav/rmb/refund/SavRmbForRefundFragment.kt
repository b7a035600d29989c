/*
 * Hosts the Compose refund screen, which shows the view model's state and forwards each screen
 * callback to the view model or to navigation.
 */
package sav.rmb.refund

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bottombar.ToolbarConfig
import app.bottombar.navigateBack
import app.bottombar.navigateSafely
import app.resources3.ResourceIds2
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import app.util.getColorFromAttr
import com.calberio.design.compose.ui.ComposeFragment
import commerce.refund.RefundableProductData
import quavivel.QuaviVelFragment
import design.compose.common.ThemeAttrs
import org.koin.androidx.viewmodel.ext.android.viewModel
import refundscreen.savRmbForRefundScreen

class SavRmbForRefundFragment: ComposeFragment() {

    val viewModel: SavRmbForRefundViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // Collection pauses when the lifecycle drops below started, and each new state recomposes
        // the screen.
        val state by viewModel.state.collectAsStateWithLifecycle()

        savRmbForRefundScreen(
            state = state,
            isEnabled = viewModel.isEnabled(),
            onContractSelected = { viewModel.onSelectItem(it) },
            onShowRequestDialog = { sendRequest(it) },
            checkTicketsRefundabilityInvoke = { viewModel.retryOperation() },
            onFinish = { findNavController().navigateBack() },
        )
    }

    /**
     * Flat toolbar with no divider and zero elevation, colored from the theme's toolbarColor
     * attribute.
     */
    override fun hasToolbar() = ToolbarConfig(
        title = getString(ResourceIds2.rmbForRefundTitle),
        color = requireContext().getColorFromAttr(ThemeAttrs.toolbarColor),
        showDivider = false,
        elevation = 0f,
    )

    /**
     * Ask new demand of refund for a contract.
     */
    private fun sendRequest(selectedContract: RefundableProductData) {
        // Hands the chosen contract and the RMB_KO and RMB_OK categories to the request screen's
        // route.
        findNavController()
            .navigateSafely(QuaviVelFragment.toRequest(selectedContract, SavApiCategory.RMB_KO, SavApiCategory.RMB_OK))
    }

}
