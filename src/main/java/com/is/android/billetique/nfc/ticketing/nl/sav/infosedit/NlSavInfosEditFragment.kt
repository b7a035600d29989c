/*
 * Shows a Compose form for editing personal information in an after-sales request. SetContent
 * collects two state flows from the edit view model and routes the screen's input changes and
 * checks to it. The birth date picker is opened by this fragment, and sending passes along the
 * document view model's current state. Each send result is handled, tagged as success or failure,
 * and closes the screen.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.sav.infosedit

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.personalinfo.MinimumBirthYear as ConnectionState
import app.form2.showDatePicker
import app.resources3.ResourceIds2 as guichetR
import sav.infosedit.NlSavInfosEditViewModel
import infoedit.forms.InfosEditScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sav3.SavDocumentsViewModel
import sav.ui.SavFileBaseFragment
import com.`is`.android.billetique.nfc.sav.ui.sender.SAVStatus as SavError
import app.tracking2.AnalyticsEvent as ConsentType
import java.util.Date

@Keep
class NlSavInfosEditFragment : SavFileBaseFragment(guichetR.sav_infos_edit_title) {

    private val viewModel: NlSavInfosEditViewModel by viewModel()
    /**
     * Supplies the attached documents; only its current state value is read, at the moment a send
     * is requested.
     */
    private val fileViewModel: SavDocumentsViewModel by viewModel()

    override fun getSuccessTitleRes(): Int = guichetR.sav_infos_edit_success_title

    @Composable
    override fun SetContent() {
        val infosEditState by viewModel.stateFlow.collectAsState()
        val savState by viewModel.mutableState.collectAsState()
        InfosEditScreen(
            state = infosEditState,
            savSendState = savState,
            onErrorGetAccount = {
                paulAlerts.showOkAlert(requireContext()) {
                    findNavController().navigateBack()
                }
            },
            handleSavStatus = { error ->
                handleSendSavResult(error)
                tagResult(error == SavError.OK)
                findNavController().navigateBack()
            },
            checkInput = viewModel::validateStr,
            showDatePicker = this::showBirthDatePicker,
            onInputChange = viewModel::updateField,
            sendDemand = {
                viewModel.submitChanges(
                    requireContext(),
                    fileViewModel.state.value
                )
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tracks that the screen was shown, once each time its view is created.
        viewModel.sdkTagManager.track(ConsentType.NL_SAV_UPDATE_PERSONAL_INFO.value) {
            configureMatomo {}
            configureSolraren {}
        }
    }

    private fun showBirthDatePicker(
        openAt: Date?,
        onDateSelected: (Date) -> Unit
    ) {
        // When the fragment has no activity, no picker appears and onDateSelected is never called.
        activity?.showDatePicker(
            openAt = openAt,
            minimumBirthYear = ConnectionState.OVER_15,
            onDateSelected = onDateSelected
        )
    }

    private fun tagResult(isOk: Boolean) {
        // Only SavError.OK counts as success; any other status is tagged as failure.
        val topicIdentifier = when (isOk) {
            true -> ConsentType.NL_SAV_UPDATE_PERSONAL_INFO_OK
            false -> ConsentType.NL_SAV_UPDATE_PERSONAL_INFO_KO
        }

        viewModel.sdkTagManager.track(topicIdentifier.value) {
            configureMatomo {}
            configureSolraren {}
        }
    }
}
