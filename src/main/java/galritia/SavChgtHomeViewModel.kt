/*
 * Fetches the supports in the view model's coroutine scope and exposes a loading flag and live
 * data to the screen. Error handling, companion-session and support-action behaviour come from the
 * three constructor delegates. A retry runs the same fetch again.
 */
package galritia

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calypso.SupportContent
import contract.nl.WelsaRen
import coroutines.task
import app.nfc.support.SdkErrorHandler
import events.Event
import app.companion.WatchCompanionSession
import help.menu.SupportAction
import analytics.FeedbackTracker
import androidx.databinding.ObservableBoolean
import nfc.ugapdomain.usecases.GetSupportUseCase
import nfc.ugapdomain.usecases.ListContractsUseCase

internal class SavChgtHomeViewModel(
    delegate: WatchCompanionSession,
    savNlDelegate: SupportAction,
    private val getStatus: ListContractsUseCase,
    private val getContract: GetSupportUseCase,
    private val sdkTagManager: FeedbackTracker,
    errorDelegate: SdkErrorHandler
) : ViewModel(),
    SdkErrorHandler by errorDelegate,
    WatchCompanionSession by delegate,
    SupportAction by savNlDelegate {

    private var active = true
    private val retrySignal: MediatorLiveData<Unit> = MediatorLiveData()

    /**
     * Starts true, so the screen shows loading before the first fetch ends; success and error both
     * clear it.
     */
    val loadingState: ObservableBoolean = ObservableBoolean(true)
    val resultLiveData: MediatorLiveData<Event<SupportContent>> = MediatorLiveData()
    val eventLiveData: MutableLiveData<WelsaRen> = MutableLiveData()

    // Loads the supports, then stores them and signals, or reports the failure.
    fun retrieveStatus() {
        viewModelScope.task {
            execute {
                getStatus.fetchSupports()
            }
            onSuccess { supports ->
                loadingState.set(false)
                setSupportedTypes(supports)
                // postValue can be called from any thread, so this works even if the success
                // callback runs off the main thread.
                retrySignal.postValue(Unit)
            }
            onError { error ->
                loadingState.set(false)
                handleError(error)
            }
        }
    }

    /**
     * Overrides the delegated retry, so a retry repeats the whole fetch along with its success and
     * error handling.
     */
    override fun retry() {
        retrieveStatus()
    }
}
