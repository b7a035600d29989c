/*
 * Picks which first-launch screen to open after a request for the supports list, and publishes
 * that choice as LiveData events. retrieveStatus runs the request in viewModelScope through
 * buildMultipleResult, which also receives loadingState. On success it stores the result with
 * setSupportedTypes and sets exactly one navigation LiveData. On error it only logs. The class
 * also implements WatchCompanionSession by forwarding to the injected delegate.
 */
package ticketing.firstlaunch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.Event2
import coroutine.multiresult.buildMultipleResult
import nfc.ugapdomain.usecases.ListContractsUseCase
import logging.Logger2

class GetStatusViewModel(
    private val getStatus: ListContractsUseCase,
    delegate: WatchCompanionSession
) : ViewModel(), WatchCompanionSession by delegate {

    /**
     * Nothing in this class writes this value; it is handed to buildMultipleResult, which updates
     * it while the request runs.
     */
    private val loadingState = MutableLiveData<Boolean>()
    private val navigateToSupportSetup = MutableLiveData<Event2<Unit>>()
    private val navigateToSupport = MutableLiveData<Event2<Unit>>()
    private val navigateToSupportCard = MutableLiveData<Event2<Unit>>()
    private val navigateToHome = MutableLiveData<Event2<Unit>>()
    private val navigateToSupports = MutableLiveData<Event2<Unit>>()

    fun getLoadingState(): LiveData<Boolean> = loadingState
    fun getNavigateToHome(): LiveData<Event2<Unit>> = navigateToHome

    fun getNavigateToSupportSetupLiveData(): LiveData<Event2<Unit>> = navigateToSupportSetup
    fun getNavigateToSupportLiveData(): LiveData<Event2<Unit>> = navigateToSupport
    fun getNavigateToSupportCardLiveData(): LiveData<Event2<Unit>> = navigateToSupportCard
    fun getNavigateToSupportsLiveData(): LiveData<Event2<Unit>> = navigateToSupports


    /**
     * When isCielSupportSelected is true, the NFC agent checks on pendingRequest are skipped. Only
     * the sync and init test then chooses between the support card and home.
     */
    fun retrieveStatus(isCielSupportSelected: Boolean) {
        viewModelScope.buildMultipleResult(
            loadingLiveData = loadingState,
        ) {
            setRequestBlock {
                getStatus.fetchSupports()
            }
            setSuccessBlock {
                setSupportedTypes(it)
                // The checks run in order and the first true one wins. A pending request with a
                // bad agent version goes to navigateToSupport even if a later check would also
                // hold.
                if (!isCielSupportSelected) {
                    if (pendingRequest.isNfcAgentBadVersion()) {
                        navigateToSupport.value = Event2(Unit)
                    } else if (pendingRequest.isNfcAgentMissing()) {
                        navigateToSupportSetup.value = Event2(Unit)
                    } else if (pendingRequest.isInitialized()) {
                        navigateToSupports.value = Event2(Unit)
                    } else if (!isSyncing() && !isInitialized()) {
                        navigateToSupportCard.value = Event2(Unit)
                    } else {
                        navigateToHome.value = Event2(Unit)
                    }
                } else {
                    if (!isSyncing() && !isInitialized()) {
                        navigateToSupportCard.value = Event2(Unit)
                    } else {
                        navigateToHome.value = Event2(Unit)
                    }
                }
            }
            // Failures set no navigation event, so observers see no screen change.
            setErrorHandler {
                Logger2.instance.logError(it.exception)
            }
        }
    }
}
