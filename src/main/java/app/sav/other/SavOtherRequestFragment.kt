/*
 * Shows a Compose form for a free-text support request, binding the screen to the form and
 * contract state flows of OtherRequestViewModel and passing message edits, submit and retry back
 * to it. When the view model emits on demandFlow, the fragment builds a confirmation destination
 * that carries the request category code, the emitted text as the user comment and the current
 * files from SavDocumentsViewModel, then navigates there. The "NL" argument set by create picks
 * both the category id and whether the legal confirmation message is included.
 */
package app.sav.other

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.calberio.design.compose.ui.ComposeFragment
import androidx.core.os.bundleOf
import app.util.getColorFromFragment
import kotlinx.coroutines.launch
import app.bottombar.ToolbarConfig
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sav.confirmation.SavConfirmationFragment
import app.obvotec.ObvoTecContent
import app.sav3.SavDocumentsViewModel
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import ju0.SavOtherRequestScreen
import ticketing.R
import illustrations.R as IllustrationR
import theme.R as ThemeR

class SavOtherRequestFragment : ComposeFragment() {

    private val viewModel: OtherRequestViewModel by viewModel()
    private val fileViewModel: SavDocumentsViewModel by viewModel()
    /**
     * Falls back to false when there are no arguments or the key is absent; being lazy, it is read
     * after create has stored the bundle.
     */
    private val isNL: Boolean by lazy { arguments?.getBoolean("NL", false) ?: false }

    /**
     * For example, isNL true sends the OTHER_NL id as CODE_SAV; otherwise the OTHER id is sent.
     */
    private val savCode: String by lazy {
        if (isNL) SavApiCategory.OTHER_NL.id else SavApiCategory.OTHER.id
    }

    @Composable
    override fun SetContent() {
        val value by viewModel.uiState.collectAsStateWithLifecycle()
        val contract by viewModel.contractState.collectAsStateWithLifecycle()

        SavOtherRequestScreen(
            contractsState = contract,
            formData = value,
            onMessageChange = viewModel::updateValue,
            onSubmit = viewModel::checkAndSendDemand,
            onRetry = viewModel::retryRequestContract
        )
    }

    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(
            bgColor = getColorFromFragment(ThemeR.color.colorPrimary),
            title = getString(R.string.sav_form_title),
            elevation = 0f
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view lifecycle scope cancels this collection when the view is destroyed, and
        // onViewCreated starts a new one for each new view.
        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                launch {
                    // Each emitted text leads to one navigation, with that text sent as the user
                    // comment.
                    viewModel.demandFlow.collect { text ->
                        navigateToResult(text)
                    }
                }
            }
        }
    }

    private fun navigateToResult(message: String) {
        // With no attached context the block is skipped, so an emission that arrives then leads to
        // no navigation.
        context?.let {
            // For NL requests the message is null, so the confirmation content carries only a
            // title and an icon.
            val hourOpening = ObvoTecContent(
                title = R.string.sav_confirmation_request,
                message = if (!isNL) R.string.sav_confirmation_legal_request_sent else null,
                icon = IllustrationR.drawable.ill_chat
            )
            // Files are taken from the current value of fileViewModel's state at the moment of
            // navigation.
            val destination = SavConfirmationFragment.newInstance(
                confirmationModelView = hourOpening,
                message = getString(R.string.request_result_header_title),
                map = mutableMapOf(
                    SavApiKey.CODE_SAV.param to savCode,
                    SavApiKey.USER_COMMENT.param to message
                ),
                files = fileViewModel.state.value,
            )
            return findNavController().navigateTo(destination)
        }
    }

    companion object {
        /**
         * Utility function to create an instance of [SavOtherRequestFragment] with parameters
         */
        fun create(showContracts: Boolean = false, isNL: Boolean = false): SavOtherRequestFragment {
            return SavOtherRequestFragment().apply {
                // The "NL" key here must match the key that isNL reads.
                arguments = bundleOf(
                    "show_contracts" to showContracts,
                    "NL" to isNL
                )
            }
        }
    }
}
