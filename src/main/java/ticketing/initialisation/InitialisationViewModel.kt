package ticketing.initialisation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import app.core.result.isNetworkError
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import app.mobility.route.NlRoute
import app.mobility.status.SupportStatus
import app.mobility.support.SupportType
import app.nfc.support.SdkErrorHandler
import app.ticketing.error.PaymentFailure
import app.ticketing.error.toPaymentFailure
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.StatusCode
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import coroutine.multiresult.buildMultipleResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.CardSupportUseCase
import nfc.ugapdomain.usecases.GetContractListUseCase
import nfc.ugapdomain.usecases.ListContractsUseCase

class InitialisationViewModel(
    private val init: GetContractListUseCase,
    private val getStatus: ListContractsUseCase,
    private val delegate: WatchCompanionSession,
    private val setActiveSupportUseCase: CardSupportUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    featureFlagSource: FeatureFlagService,
    private val errorDelegate: SdkErrorHandler,
) : ViewModel(), SdkErrorHandler by errorDelegate, WatchCompanionSession by delegate {

    /**
     * The flag is read once at construction, so later flag changes are not seen by this instance.
     */
    private val featureEnabled: Boolean = featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.quatevanFlag)

    fun isFeatureEnabled() = featureEnabled

    private val resultsLiveData = MutableLiveData<Event2<Boolean>>()
    val results: LiveData<Event2<Boolean>> get() = resultsLiveData
    /**
     * Each launch overwrites this field, so cancelJob cancels only the most recently started job.
     */
    private var job: Job? = null
    private var lastError: Throwable? = null
    private var initResults: List<SupportStatus> = emptyList()
    /**
     * lastError is set only by a failed restartInit, so failures from getStatusThenInit do not
     * affect this; with no recorded failure it returns false.
     */
    fun hasRecoverableError(): Boolean {
        val reason = lastError
        return if (reason != null) {
            reason.isNetworkError()
        } else {
            false
        }
    }

    fun cancelJob() = job?.cancel()

    fun publishInitialized() {
        resultsLiveData.value = Event2(isInitialized())
    }

    private fun processInitResults(results: List<SupportStatus>) {
        initResults = results
        setSupportedTypes(results)
        // For an external card on the recharge route, the selected support is neither removed nor
        // re-checked; only its initialised state is reported.
        if (pendingRequest.type == SupportType.EXTERNAL_CARD && activeRoute == NlRoute.DEMAT_RECHARGE) {
            resultsLiveData.value = Event2(currentRequest.isInitialized())
            return
        }

        val type = supportType
        if (type != null) {
            removeSupport(type)
            launchSetSelectedSupportType()
            // True is published right after checkSupport is launched, without waiting for its
            // outcome.
            resultsLiveData.value = Event2(true)
        } else {
            resultsLiveData.value = Event2(false)
        }
    }

    private fun launchSetSelectedSupportType() {
        job = viewModelScope.buildMultipleResult {
            request {
                setActiveSupportUseCase.checkSupport(pendingRequest.type)
            }
            success {
            }
            error {
            }
        }
    }

    private fun checkResults(supports: List<SupportStatus>) {
        // Runs on the IO dispatcher, so results are posted rather than set.
        this.viewModelScope.launch(dispatcherProvider.io) {
            initResults = supports
            setSupportedTypes(supports)
            if (pendingRequest.type == SupportType.EXTERNAL_CARD && activeRoute == NlRoute.DEMAT_RECHARGE) {
                restartInit()
            } else if (isSyncing()) {
                restartInit()
            } else {
                resultsLiveData.postValue(Event2(false))
            }
        }
    }

    override fun retry() {
        restartInit()
    }

    fun restartInit() {
        startScan()
        job = viewModelScope.buildMultipleResult {
            request {
                init.getContracts()
            }
            success {
                lastError = null
                processInitResults(it)
            }
            error {
                lastError = it.exception
                // On the SAV route a failure is reported as false instead of going to handleError.
                if (activeRoute == NlRoute.SAV)
                    resultsLiveData.value = Event2(false)
                else
                    handleError(it)
            }
        }
    }

    fun getStatusThenInit() {
        removeSupport(SupportType.ESE)
        job = viewModelScope.buildMultipleResult {
            request { getStatus.fetchSupports() }
            success {
                checkResults(it)
            }
            error {
                if (activeRoute == NlRoute.SAV)
                    resultsLiveData.value = Event2(false)
                else
                    handleError(it)
            }
        }
    }

    /**
     * True when the last restartInit failed for a reason other than the network (the welcome
     * screen then leaves for the after-sales error screen).
     */
    fun hasSavError(): Boolean = lastError?.isNetworkError() == false

    /**
     * True when the last status check found at least one supported type.
     */
    val isSupported: Boolean get() = getSupportTypes().isNotEmpty()

    /**
     * The last restartInit failure, mapped as SdkErrorHandler.handleError maps it.
     */
    val error: PaymentFailure get() = (lastError as? UgapException).toPaymentFailure()

    /** True when a support of the last results was refused by its blacklisting. */
    fun isInitBlocked(): Boolean = initResults.any { it.cause == CauseCode.BLACK_LISTED }

    /** True when supported types are known but none of them is initialised. */
    fun needsRecovery(): Boolean = getSupportTypes().isNotEmpty() && supportType == null

    /** True when a support of the last results has an operation in progress. */
    fun hasPendingOperation(): Boolean = initResults.any { it.status == StatusCode.IN_PROGRESS }

    /** True when a support of the last results has an interrupted operation to retry. */
    fun hasInterruptedOperation(): Boolean = initResults.any { it.status == StatusCode.RETRY_IN_PROGRESS }

    /** True when a support of the last results failed to initialise. */
    fun hasInitFailure(): Boolean = initResults.any { it.status == StatusCode.INITIALIZATION_ERROR }
}
