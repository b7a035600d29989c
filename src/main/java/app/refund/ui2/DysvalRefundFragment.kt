/*
 * Hosts the Compose refund screen, feeding it the view model's UI state and wiring its callbacks.
 * Selection and reload go to the view model, a refund request opens QuaviVelFragment, and
 * dismissal navigates back. The IS_WATCH argument, set through newInstance, only picks the dark
 * theme.
 */
package app.refund.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bottombar.ToolbarConfig
import app.nfc.ui.navigate
import app.resources.R
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import app.util.bundleOf
import app.util.getColor
import com.calberio.design.compose.ui.ComposeFragment
import commerce.refund.RefundableProductData
import quavivel.QuaviVelFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import sav.dysval.refund.SavDysvalRefundScreen
import kotlin.reflect.typeOf
import design.compose.common.R as DesignR

class DysvalRefundFragment : ComposeFragment() {
    private val isWatch: Boolean? by lazy {
        // The flag is nullable, so missing arguments are tolerated instead of failing
        val args = if (typeOf<Boolean?>().isMarkedNullable) {
            arguments
        } else {
            arguments ?: throw IllegalStateException("No arguments given to the fragment")
        }
        // Yields null when arguments or the key are absent, and SetContent then treats null as
        // false.
        args?.get("IS_WATCH") as Boolean?
    }

    /**
     * Koin's viewModel delegate ties the instance to this fragment, so it outlives configuration
     * changes.
     */
    private val viewModel: SavDysvalRefundViewModel by viewModel()
    companion object {
        fun newInstance(isWatch: Boolean): DysvalRefundFragment {
            return DysvalRefundFragment().apply {
                // This key must match the one read by isWatch.
                arguments = bundleOf("IS_WATCH" to isWatch)
            }
        }
    }

    @Composable
    override fun SetContent() {
        // Collection pauses while the lifecycle is below STARTED, and each new state recomposes
        // the screen.
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        SavDysvalRefundScreen(
            state = state,
            isDark = isWatch ?: false,
            onItemSelected = viewModel::selectProduct,
            onProductRefund = ::sendRequest,
            onAction = viewModel::reloadDeviceContract,
            onDismiss = { findNavController().navigateBack() }
        )
    }

    override fun hasToolbar(): ToolbarConfig {
        val color = getColor(requireContext(), DesignR.color.toolbar_background)
        return ToolbarConfig(
            title = getString(R.string.dysval_refund_title),
            bgColor = color,
            elevation = 0f,
        )
    }

    private fun sendRequest(
        selectedContract: RefundableProductData,
    ) {
        // The chosen contract and both categories are handed over in this order, DYSVAL_RMB_KO
        // before DYSVAL_RMB_OK.
        val selectContractFragment = QuaviVelFragment.newInstance(
            selectedContract,
            SavApiCategory.DYSVAL_RMB_KO,
            SavApiCategory.DYSVAL_RMB_OK
        )
        findNavController().navigateTo(selectContractFragment)
    }
}
