/*
 * Loads a support record when the view model is created and exposes through uiState whether it
 * holds any validation events. loadValidations passes its builder to runLoadTasks, which attaches
 * the request and the success and error handlers that set Empty or NotEmpty. buildChoiceItems does
 * not read that state. The session members come from the delegate given to the constructor.
 */
package sav.choice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.calypso.SupportContent
import app.resources3.ResourceIds2
import app.sav2.SavOtherItem
import app.sav2.Token
import coroutine.multiresult.CoroutineResultBuilder
import coroutine.multiresult.buildMultipleResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import nfc.ugapdomain.usecases.GetSupportUseCase

class DysvalChoiceViewModel(
    private val getContracts: GetSupportUseCase,
    private val initStatusDelegate: WatchCompanionSession
) : ViewModel(), WatchCompanionSession by initStatusDelegate {

    /**
     * Starts as Loading. No code sets Loading again, so rerunning loadValidations keeps the
     * previous result visible until a handler replaces it.
     */
    private val mutableState = MutableStateFlow<ChoiceState>(ChoiceState.Loading)
    val uiState: StateFlow<ChoiceState> = mutableState.asStateFlow()

    init {
        loadValidations()
    }


    /**
     * Returns three entries in a fixed order: report, destruction, then refund.
     */
    fun buildChoiceItems(isWatch: Boolean): List<SavOtherItem> {
        return listOf(
            SavOtherItem(
                title = ResourceIds2.validationChoiceTitle,
                category = Token.Report
            ),

            // The support entry is worded differently for a watch than for a card
            SavOtherItem(
                title = if (isWatch) ResourceIds2.watchSupportChoiceTitle
                else ResourceIds2.cardSupportChoiceTitle,
                category = Token.Destruction
            ),

            SavOtherItem(
                title = ResourceIds2.otherChoiceTitle,
                category = Token.DysvalRefund
            )
        )
    }

    fun loadValidations() {
        buildMultipleResult<SupportContent>(viewModelScope) {
            runLoadTasks(
                this@buildMultipleResult
            )
        }
    }

    private fun runLoadTasks(task: CoroutineResultBuilder<SupportContent>) {

        // The request sends the type of pendingRequest to getContracts.
        task.request {
            getContracts(
                pendingRequest.type
            )
        }
        task.success { response: SupportContent ->
            mutableState.update {

                // Example: three entries in _events give NotEmpty, and zero entries give Empty.
                if (response.calypsodata._events.isEmpty()) {
                    ChoiceState.Empty
                } else {
                    ChoiceState.NotEmpty
                }
            }

        }

        // A failed request is shown like a support without validations
        task.error {
            mutableState.update {
                ChoiceState.Empty
            }
        }

    }
}
