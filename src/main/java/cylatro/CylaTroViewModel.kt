/*
 * Loads the support content through getContracts and turns its event-contract pairs into
 * CylaTroEvent items. It exposes the loading flag and the list as LiveData, with emptyState as an
 * observable flag. Error handling and the companion session come from the injected delegates.
 * retry runs the load again.
 */
package cylatro

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.calypso.SupportContent
import app.companion.WatchCompanionSession
import app.nfc.support.SdkErrorHandler
import app.resources3.ResourceIds
import coroutine.multiresult.task
import nfc.ugapdomain.usecases.GetSupportUseCase
import androidx.databinding.ObservableBoolean
import validation.history.CylaTroEvent

class CylaTroViewModel(
    private val getContracts: GetSupportUseCase,
    private val context: Context,
    val sdkTagManager: FeedbackTracker,
    delegate: WatchCompanionSession,
    errorDelegate: SdkErrorHandler,
) : ViewModel(), SdkErrorHandler by errorDelegate, WatchCompanionSession by delegate {

    private val contracts = MediatorLiveData<List<CylaTroEvent>>()
    val contractsLiveData: LiveData<List<CylaTroEvent>>
        get() = contracts

    /**
     * Starts true and changes only after a successful load, so it stays true after a failure.
     */
    val emptyState = ObservableBoolean(true)

    /**
     * Starts true, so the screen shows the loading state before the first load ends.
     */
    private val isLoading = MutableLiveData(true)
    val loadingLiveData: LiveData<Boolean>
        get() = isLoading

    fun loadSeContracts() {
        isLoading.value = true
        viewModelScope.task<SupportContent> {
            setRequestBlock {
                // The request uses the type of pendingRequest.
                getContracts(pendingRequest.type)
            }
            setSuccessBlock { supportContent ->
                val events = supportContent.calypsodata.eventContractPairs.map {
                    // Each event gets the localized date format string from resources.
                    CylaTroEvent(it, context.resources.getString(ResourceIds.validation_history_date_format))
                }
                // On success, loading is turned off before the list is posted. That order makes
                // the fragment's data group visible before the list or no-data text is chosen.
                this@CylaTroViewModel.isLoading.value = false
                this@CylaTroViewModel.emptyState.set(events.isEmpty())
                this@CylaTroViewModel.contracts.value = events
            }
            // On failure, the list is left unchanged, so the screen keeps its last list, or none.
            setErrorHandler {
                this@CylaTroViewModel.isLoading.value = false
                handleError(it)
            }
        }
    }

    override fun retry() {
        loadSeContracts()
    }
}
