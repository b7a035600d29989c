/*
 * Shows one support case on a Compose screen and lets the user send a follow-up message about it.
 * Text from the screen goes to the view model to be turned into request parameters. When
 * parameters come back, the fragment opens the confirmation screen with them and with the files
 * held by the documents view model. A success result from that screen notifies the parent and
 * marks the request as sent, which sets the screen's back-to-menu flag. An empty message instead
 * raises an error flag, which the composable shows as a dialog, and dismissing the dialog clears
 * the flag.
 */
package app.demands

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.fragment.app.setFragmentResult
import app.alerts3.showBrandedDialogOrDefault
import app.bottombar.ToolbarConfig
import app.demands.ui.DemandDetailsScreen
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.sav.confirmation.SavConfirmationFragment
import app.sav3.SavDocumentsViewModel
import app.util.bundleOf
import app.util.resolveColor
import com.calberio.design.compose.ui.ComposeFragment
import app.resources3.ColorIds
import org.koin.androidx.viewmodel.ext.android.viewModel

class DemandDetailsFragment : ComposeFragment() {

    private val viewModel by viewModel<DemandDetailsViewModel>()
    /**
     * Only its current state value is read here, as the list of attached files handed to the
     * confirmation screen.
     */
    val fileViewModel by viewModel<SavDocumentsViewModel>()

    private fun completeDemand(message: String) {
        // Null means either the message was empty (the error flag is now set) or the case has not
        // loaded yet, and in both cases nothing navigates.
        viewModel.buildRequestParams(message)?.let { requestParams ->
            findNavController().navigateWithResult(
                SavConfirmationFragment.newInstance(
                    map = requestParams.toMutableMap(),
                    message = getString(ResourceIds2.sav_label),
                    files = fileViewModel.state.value,
                    launchedFromContactForm = false,
                    isCompletingDemand = true,
                ),
            ) {
                requestKey = "success_send_sav_request"
                setResultListener {
                    onSuccessResult(it)
                }
            }
        }
    }

    /**
     * The parent is told through the fragment result API with an empty bundle, because the event
     * itself is the signal, before the view model flips its sent flag.
     */
    private fun onSuccessResult(bundle: Bundle) {
        setFragmentResult("DEMAND_UPDATED", bundleOf())
        viewModel.sendRequest()
    }

    private fun showDialog(title: String?, message: String, onDismissed: () -> Unit) {
        // If the fragment has no context, no dialog appears and onDismissed never runs, so the
        // error flag stays set.
        context?.let { context ->
            context.showBrandedDialogOrDefault(
                imageRes = DrawableIds.dialog_icon,
                title = title ?: getString(ResourceIds2.dialog_default_title),
                body = message,
                primaryActionRes = ResourceIds2.dialog_ok,
                positiveBlock = { onDismissed() },
            )
        }
    }

    private fun navigateBack() {
        findNavController().navigateBack()
    }

    @Composable
    override fun SetContent() {
        // Each collected flow recomposes this content when its value changes.
        val state = viewModel.demandDetailsState.collectAsState()
        val requestSent = viewModel.requestSent.collectAsState()
        val isFieldError = viewModel.emptyMessageError.collectAsState()
        DemandDetailsScreen(
            viewState = state.value,
            showBackToMenu = requestSent.value,
            modifier = Modifier,
            onTextChanged = ::completeDemand,
            onCustomAction = { navigateBack() },
        )
        // Warn the user when an empty message was submitted
        LaunchedEffect(isFieldError.value) {
            // The effect restarts on every change of the flag, but only the true value opens the
            // dialog. Clearing it to false restarts the effect without showing anything.
            if (isFieldError.value) {
                showDialog(
                    getString(ResourceIds2.empty_message_error_title),
                    getString(ResourceIds2.empty_message_error_message),
                ) {
                    viewModel.clearEmptyMessageError()
                }
            }
        }
    }

    /**
     * requireContext throws if the fragment is not attached when the toolbar is built.
     */
    override fun hasToolbar(): ToolbarConfig? = ToolbarConfig(
        title = getString(ResourceIds2.demand_details_title),
        bgColor = requireContext().resolveColor(ColorIds.toolbar_background),
        elevation = 0f,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        fun newInstance(caseNumber: Int) = DemandDetailsFragment().apply {
            // The view model reads this same "case_number" key from its SavedStateHandle, so the
            // two must stay identical.
            arguments = bundleOf("case_number" to caseNumber)
        }
    }
}
