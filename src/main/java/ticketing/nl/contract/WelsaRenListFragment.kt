/*
 * Shows a Compose list of contracts to pick from and renders it from the view model's state,
 * wiring each screen callback to the view model. Clicking a contract only informs the view model.
 * Navigation happens when selectionResult emits an event, which opens the home screen with the
 * emitted value.
 */
package ticketing.nl.contract

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.bottombar.ToolbarConfig
import app.core.result.observeEvent
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import app.util.getColorFromAttr
import com.calberio.design.compose.ui.ComposeFragment
import nl.meldario.NlHomeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class WelsaRenListFragment : ComposeFragment() {

    val viewModel: WelsaRenListViewModel by viewModel()

    @Composable
    override fun SetContent() {
        val state by viewModel.state.collectAsState()

        WelsaRenListScreen(
            state = state,
            onClickContract = ::onClickContract,
            retry = ::retry,
            navigateBack = ::navigateBack,
        )
    }

    private fun onClickContract(contractId: Int) {
        viewModel.onClickContract(contractId)
    }

    private fun retry() {
        viewModel.retry()
    }

    fun navigateBack() {
        findNavController().navigateBack()
    }

    /**
     * The toolbar has zero elevation and a background colour taken from a theme attribute. Because
     * it uses requireContext, this is only valid while the fragment is attached.
     */
    override fun hasToolbar(): ToolbarConfig =
        ToolbarConfig(
            elevation = 0f,
            title = getString(ResourceIds2.W_MOBILE_CONTRACT_LIST_TITLE),
            bgColor = requireContext().getColorFromAttr(ColorIds.colorSlot24),
        )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // This is tied to viewLifecycleOwner rather than the fragment, because onViewCreated can
        // run again for the same fragment when its view is recreated.
        viewModel.selectionResult.observeEvent(viewLifecycleOwner) {
            findNavController().navigateTo(
                NlHomeFragment.newInstance(it)
            )
        }
    }
}
