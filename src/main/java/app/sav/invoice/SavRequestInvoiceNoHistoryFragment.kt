/*
 * Shows the invoice request screen from the view model's form state and turns send events into
 * navigation to a confirmation screen. The screen passes field edits to updateField, asks for
 * dates through a picker limited to today and earlier, and calls checkAndSendDemand on submit.
 * Each item on the view model's events flow then triggers sendRequest. That method reads the
 * current form state and the documents view model's files and passes them on as request
 * parameters. The watch flag comes from the arguments written by newInstance.
 */
package app.sav.invoice

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.bottombar.ToolbarConfig
import app.util.formatFullDate
import app.resources4.DrawableIds
import app.resources.ResourceIds
import app.obvotec.ObvoTecContent
import app.sav.confirmation.SavConfirmationFragment
import du0.SavRequestInvoiceNoHistoryScreen
import app.sav3.SavDocumentsViewModel
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import app.util.getColorFromAttr
import app.util.showDatePicker
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.calberio.design.compose.ui.ComposeFragment
import app.resources4.AttrIds as ColorAttrs
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class SavRequestInvoiceNoHistoryFragment : ComposeFragment() {

    private val invoiceViewModel: SavRequestInvoiceNoHistoryViewModel by viewModel()
    private val fileViewModel: SavDocumentsViewModel by viewModel()
    /**
     * Null when the argument is absent, which is why SetContent compares it with true.
     */
    private val isWatch by BooleanArgumentDelegate("IS_WATCH")

    @Composable
    override fun SetContent() {
        // Collection follows the lifecycle, so the screen recomposes on new form states only while
        // the lifecycle is at least started.
        val data by invoiceViewModel.uiState.collectAsStateWithLifecycle()
        SavRequestInvoiceNoHistoryScreen(
            isWatch == true,
            formData = data,
            onFormEvent = invoiceViewModel::updateField,
            onDateChanged = ::openDatePicker,
        ) {
            // The trailing lambda is the submit action.
            invoiceViewModel.checkAndSendDemand()
        }
    }

    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(
            title = getString(ResourceIds.group_segment_userinwallet_menu_segment),
            color = requireContext().getColorFromAttr(ColorAttrs.toolbarBackground),
            elevation = 0f,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the view lifecycle, so collection ends when the view is destroyed and starts
        // again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            invoiceViewModel.events.collect {
                // The event payload is ignored; the form is read from uiState at the moment each
                // event arrives.
                sendRequest(invoiceViewModel.uiState.value)
            }
        }
    }

    private fun sendRequest(data: SavRequestInvoiceNoHistoryForm) {
        findNavController().navigateWithResult(
            SavConfirmationFragment.newInstance(
                confirmationModelView = ObvoTecContent(
                    ResourceIds.group_id_unsubscribe,
                    ResourceIds.group_segment_rejected_content_2_segment,
                    DrawableIds.ic_cross_on_circle_14
                ),
                message = getString(ResourceIds.group_id_invoice_single_complaint),
                map = mutableMapOf(
                    SavApiKey.CODE_SAV.param to SavApiCategory.REQUEST_RECEIPE.id,
                    SavApiKey.USER_EMAIL.param to data.email.value,
                    SavApiKey.PRODUCT_TITLE.param to data.offer.value,
                    SavApiKey.PRODUCT_PURCHASE_DATE.param to data.date.value?.formatFullDate().orEmpty(),
                    SavApiKey.USER_COMMENT.param to data.message,
                ),
                files = fileViewModel.state.value
            )
        )
    }

    /**
     * Opens at the previously chosen date or today; DateValidatorPointBackward.now() disables
     * future days, so the purchase date cannot be later than today.
     */
    private fun openDatePicker(openAt: Date?, onDateSelected: (Date) -> Unit) =
        requireActivity().supportFragmentManager.showDatePicker(
            openAt ?: Date(),
            listOf(DateValidatorPointBackward.now()),
            onDateSelected
        )

    companion object {
        fun newInstance(isWatch: Boolean) =
            SavRequestInvoiceNoHistoryFragment().apply {
                // The key must match the one BooleanArgumentDelegate reads for isWatch.
                arguments = bundleOf("IS_WATCH" to isWatch)
            }
    }
}
