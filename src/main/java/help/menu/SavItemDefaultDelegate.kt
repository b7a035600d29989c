package help.menu

import android.Manifest
import android.content.Context
import analytics.FeedbackTracker
import androidx.compose.runtime.mutableStateOf
import com.calberio.core.utilities.result.Result
import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession
import app.userinfo.consent.HasMissingInfosUseCase
import app.userinfo.consent.UserFlowSource
import contract.check.ContractCheckResult
import app.core.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import nfc.wallet.NfcWalletChecker
import app.welsaren.CheckNlActiveContractUseCase
import app.sav2.SavItem
import app.sav2.SavSamsungWatchItem
import app.sav2.Token
import app.util.isPermissionGranted

/**
 * A default delegate for handling common SAV item pre-selection logic,
 * acting as a CompanionDataSource and WatchCompanionSession by delegation.
 *
 * @param T The specific type of SavItem this delegate handles.
 * @property hasMissingInfos UseCase to check for missing user profile information.
 * @property nfcManager Checks NFC availability and status.
 * @property sdkTagManager Tracker for analytics events.
 * @property getUser Use case to retrieve the current logged-in user.
 * @property isMM12Web When true, a selection waiting for login is not resumed.
 * @property checkForWelsaRen Use case to verify if the user has an active NL contract.
 * @property dispatcherProvider Provider for coroutine dispatchers.
 * @param watchDelegate Delegate for watch companion data operations.
 * @param initStatusDelegate Delegate for watch companion session operations.
 */
class SavItemDefaultDelegate<T : SavItem>(
    private val hasMissingInfos: HasMissingInfosUseCase,
    private val nfcManager: NfcWalletChecker,
    private val sdkTagManager: FeedbackTracker,
    val getUser: UserFlowSource,
    private val isMM12Web: Boolean,
    private val checkForWelsaRen: CheckNlActiveContractUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    watchDelegate: CompanionDataSource,
    initStatusDelegate: WatchCompanionSession,
    context: Context,
) : CompanionDataSource by watchDelegate, WatchCompanionSession by initStatusDelegate {

    // True while the logged-in user still has missing profile data
    val pendingFlow = MutableStateFlow(false)

    /**
     * Evaluated on each call, so checkPending sees a permission granted after the item was stored.
     */
    private val hasPhonePermission: () -> Boolean = {
        context.run {
            isPermissionGranted(Manifest.permission.READ_PHONE_STATE)
        }
    }

    /**
     * Holds a single waiting selection; a new setState replaces any earlier one.
     */
    private val waitingState = mutableStateOf<PreSelectState<T>?>(null)

    private val _profileState = MutableStateFlow<ContractCheckResult>(ContractCheckResult.Unchecked)
    val profileState: StateFlow<ContractCheckResult> = _profileState.asStateFlow()

    suspend fun checkWelsaRen(): Boolean = withContext(dispatcherProvider.computation) {
        // Observers see Unknown while the check runs, then a Result with the outcome.
        _profileState.update {
            ContractCheckResult.Unknown
        }
        // Any Error result counts as having no contract.
        val hasContract = when (checkForWelsaRen(true)) {
            is Result.Success -> true
            is Result.Error -> false
        }
        _profileState.update {
            ContractCheckResult.Result(hasContract)
        }
        hasContract
    }

    suspend fun checkPending(reselectPending: (T) -> Unit) {
        when (val ws = waitingState.value) {
            is PreSelectState.NfcRequired -> {
                if (nfcManager.isNfcEnabled()) {
                    reselectPending(ws.item)
                }
            }
            is PreSelectState.PermissionRequired -> {
                if (hasPhonePermission()) {
                    reselectPending(ws.item)
                }
            }
            is PreSelectState.InitRequired -> {
                if (currentRequest.isInitialized()) {
                    reselectPending(ws.item)
                }
            }
            is PreSelectState.LoginRequired -> {
                // When logged in but profile data is missing, the item is not reselected and
                // pendingFlow is raised instead. When isMM12Web is true, nothing is resumed at
                // all.
                if (isUserLogged() && !isMM12Web) {
                    if (isProfileDataMissed()) {
                        pendingFlow.update {
                            true
                        }
                    } else {
                        pendingFlow.update {
                            false
                        }
                        reselectPending(ws.item)
                    }
                }
            }
            null -> Unit
        }
        // Cleared whatever branch ran, so a waiting item gets one chance to resume; if its
        // condition still fails, the selection is dropped rather than kept.
        waitingState.value = null
    }

    fun hasNfc(): Boolean = nfcManager.hasNfcAdapter()

    fun isNfcEnabled(): Boolean = nfcManager.isNfcEnabled()

    suspend fun isProfileDataMissed(): Boolean = withContext(dispatcherProvider.computation) {
        val user = getUser().first()
        user?.run {
            // No logged-in user yields false.
            hasMissingInfos(this)
        } ?: false
    }

    suspend fun isUserLogged(): Boolean = withContext(dispatcherProvider.computation) {
        getUser().first() != null
    }

    fun clearPendingFlag() {
        pendingFlow.update {
            false
        }
    }

    suspend fun onPreSelect(
        item: T,
        navigateToLogin: () -> Unit,
        displayNoNfcError: () -> Unit,
        navigateToNfc: () -> Unit,
        navigateToInitScreen: () -> Unit,
        displayWelsaRenMissingError: () -> Unit,
        select: (T) -> Unit,
    ) {
        when {
            // Login is checked first, so every later branch runs only for a logged-in user.
            !isUserLogged() -> {
                setState(PreSelectState.LoginRequired(item))
                navigateToLogin()
            }
            // AlphaToken items bypass the NFC and watch-init checks and are not tracked; only an
            // active NL contract decides selection.
            item.category is Token.AlphaToken -> {
                if (checkWelsaRen()) {
                    select(item)
                } else {
                    displayWelsaRenMissingError()
                }
            }
            // No waiting state is stored here, so a device without an NFC adapter never resumes
            // through checkPending.
            !hasNfc() -> {
                displayNoNfcError()
            }
            !isNfcEnabled() -> {
                setState(PreSelectState.NfcRequired(item))
                navigateToNfc()
            }
            // Only watch items with checkInit set require an initialized support before selection.
            item is SavSamsungWatchItem && item.checkInit && !currentRequest.isInitialized() -> {
                setState(PreSelectState.InitRequired(item))
                navigateToInitScreen()
            }
            else -> {
                trackSelection(item)
                select(item)
            }
        }
    }

    fun setState(waiting: PreSelectState<T>?) {
        waitingState.value = waiting
    }

    fun trackSelection(item: T) {
        // Items without a tag are selected without a tracking event.
        item.tag?.let { tag ->
            sdkTagManager.track {
                trackPage(tag)
            }
        }
    }
}
