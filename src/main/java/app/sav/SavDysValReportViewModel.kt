/*
 * Keeps the report form in a StateFlow and signals submit requests through a SharedFlow with no
 * replay. Field edits replace one field per input id; submitting either marks the message as
 * required or emits an event for the fragment to act on.
 */
package app.sav

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.CoroutinesDispatcherProvider
import app.form.validation.FormInputId
import app.util.parseIsoZulu
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SavDysValReportViewModel(
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {
    /**
     * With no replay, an event emitted while nothing collects is lost.
     */
    private val demandEvents = MutableSharedFlow<Unit>()
    val demandFlow: SharedFlow<Unit> = demandEvents

    private val stateHolder = MutableStateFlow(SavDysValReportForm())
    val uiState = stateHolder.asStateFlow()

    fun checkAndSendDemand() {
        // An empty or whitespace-only message shows the required marker and sends no event.
        if (stateHolder.value.savMessage.isBlank()) {
            stateHolder.update {
                it.copy(showRequiredField = true)
            }
        } else {
            viewModelScope.launch(dispatcherProvider.io) {
                demandEvents.emit(Unit)
            }
        }
    }

    fun onInputChange(inputId: FormInputId, value: String) {
        val newState = when (inputId) {
            FormInputId.SAV_STATION_LINE -> stateHolder.value.copy(stationLine = value)
            FormInputId.SAV_DATE_TIME -> stateHolder.value.copy(dateTime = value.parseIsoZulu())
            FormInputId.SAV_EQUIPMENT_NUMBER -> stateHolder.value.copy(equipmentNumber = value)
            // The required flag is recomputed on every message edit, so it clears once text is
            // entered.
            FormInputId.SAV_MESSAGE -> stateHolder.value.copy(
                savMessage = value,
                showRequiredField = value.isBlank()
            )

            else -> null
        }
        newState?.let { stateHolder.update { newState } }
    }
}
