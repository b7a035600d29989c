/*
 * Shows a DysVal report form, passes its edits and submit action to the view model, and moves to a
 * confirmation screen when the view model signals that the demand may be sent. On each demand
 * event, navigateToReport reads the current form state and merges message, station line, formatted
 * date and equipment number into one comment string. It then passes that comment, a category code
 * and the files held by a second view model to the confirmation screen. The date picker callback
 * passes a picked date on only when it is not in the future.
 */
package app.sav

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.datepicker.MaterialDatePicker
import com.calberio.design.compose.ui.ComposeFragment
import app.sav.confirmation.SavConfirmationFragment
import app.obvotec.ObvoTecContent
import app.util.formatWithPattern
import app.util.getColor
import app.util.showDateTimePicker
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sav.dysvalreport.SavDysValReportScreen
import app.bottombar.ToolbarConfig
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import app.alerts3.showBrandedDialogOrDefault as showDateTimePickerError
import app.sav3.SavDocumentsViewModel as FileViewModel
import java.util.Date
import app.resources3.R as Forms
import app.resources4.R as Icons
import design.compose.common.R as Theme
import app.resources6.R as Core

class SavDysValReportFragment : ComposeFragment() {

    val viewModel: SavDysValReportViewModel by viewModel()
    /**
     * Its current state is read as the list of files handed to the confirmation screen.
     */
    private val fileViewModel: FileViewModel by viewModel()

    override fun hasToolbar() = ToolbarConfig(
        title = getString(Forms.string.report_dysVal_cta),
        color = getColor(requireContext(), Theme.color.palette_blue800),
        elevation = 0f,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector runs in the view lifecycle scope, so it is cancelled with the view and
        // started again on each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.demandFlow.collect {
                    // The event carries only Unit, so the form data comes from the state value at
                    // the moment the event arrives.
                    navigateToReport(viewModel.uiState.value)
                }
            }
        }
    }

    @Composable
    override fun SetContent() {
        // Recomposes the screen on each new form state while the lifecycle is at least started.
        val sav by viewModel.uiState.collectAsStateWithLifecycle()

        SavDysValReportScreen(
            formData = sav,
            onFieldChange = viewModel::onInputChange,
            onDateChange = { date, onDateSelected ->
                showBirthDatePicker(date, onDateSelected)
            },
            onAction = viewModel::checkAndSendDemand
        )
    }

    // A date in the future is refused with an alert instead of being selected
    private fun handleBirthDateSelected(date: Date, onDateSelected: (Date) -> Unit) {
        // Compared with the current time in milliseconds when the pick happens, so any later
        // instant counts as future.
        if (date > Date()) {
            context?.let {
                it.showDateTimePickerError(
                    imageRes = Icons.drawable.ic_error,
                    title = getString(Core.string.error_title),
                    body = getString(Forms.string.sav_date_in_future_error),
                    primaryActionRes = Forms.string.dialog_ok,
                )
            }
        } else {
            onDateSelected(date)
        }
    }

    /**
     * Returns null and skips navigation when the fragment has no context.
     */
    fun navigateToReport(data: SavDysValReportForm): Unit? = context?.let {
        val textPlaceHolders = it.run {
            Triple(
                data.savMessage,
                data.stationLine,
                data.dateTime?.formatWithPattern(getString(Forms.string.sav_date_format))?.orEmpty() ?: ""
            )
        }
        // The resource string receives four arguments in order: message, station line, formatted
        // date, equipment number.
        val alertMessage =
            it.getString(
                Forms.string.sav_dysval_report_comment,
                textPlaceHolders.first,
                textPlaceHolders.second,
                textPlaceHolders.third,
                data.equipmentNumber
            )
        findNavController().navigateTo(
            SavConfirmationFragment.newInstance(
                confirmationModelView = ObvoTecContent(
                    title = Forms.string.report_confirmation_title,
                    message = Forms.string.report_confirmation_message,
                    icon = Icons.drawable.ic_report_check
                ),
                message = getString(Forms.string.sav_confirmation_toolbar_title),
                map = mutableMapOf(
                    SavApiKey.CODE_SAV.param to SavApiCategory.DYSVAL_REPORT.id,
                    SavApiKey.USER_COMMENT.param to alertMessage
                ),
                files = fileViewModel.state.value
            )
        )
    }

    /**
     * Opens the picker at openAt, or at now when it is null, and gives it a one-element list
     * holding today's UTC midnight in milliseconds.
     */
    fun showBirthDatePicker(
        openAt: Date?,
        onDateSelected: (Date) -> Unit
    ): Unit? = context?.let {
        it.showDateTimePicker(
            requireActivity().supportFragmentManager,
            openAt ?: Date(),
            listOf(MaterialDatePicker.todayInUtcMilliseconds())
        ) { date -> handleBirthDateSelected(date, onDateSelected) }
    }
}
