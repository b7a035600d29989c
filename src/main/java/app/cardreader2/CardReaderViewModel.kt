/*
 * Runs one card-reading screen whose behaviour depends on a mode read from the saved state handle.
 * When a tag is scanned, readCard either fires a one-shot navigation event or reads the card's
 * external contracts and reports Reading, then Success or Error, on a shared flow. readingFlow is
 * true only while the mode is REFILL and the connection flag source last emitted true. The class
 * also sends onboarding, refill and demat analytics through the feedback tracker and hands three
 * interfaces to its constructor delegates.
 */
package app.cardreader2

import android.nfc.Tag
import analytics.EventTracker
import analytics.FeedbackTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import app.nfc.support.OfferSession
import app.repository.contract.FlagSource
import app.resources3.ResourceIds2
import app.ticketing.error.TicketingError
import app.tracking.demat.DematEvent
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.GetExternalCardContractsUseCase
import nfc.ugapdomain.usecases.GetSupportUseCase
import progress.ProgressController

/**
 * Calls such as onTagScanned, requestUpdate and restoreFromSavedState reach the delegates through
 * interface delegation, so this class holds no state of its own for them.
 */
class CardReaderViewModel(
    savedStateHandle: SavedStateHandle,
    private val delegate: WatchCompanionSession,
    private val buyingDelegate: OfferSession,
    val sdkTagManager: FeedbackTracker,
    listenToUserConnection: FlagSource,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val progressFlowDelegate: ProgressController,
    private val read: GetSupportUseCase,
    private val readExternal: GetExternalCardContractsUseCase,

    ) : ViewModel(), WatchCompanionSession by delegate, OfferSession by buyingDelegate, ProgressController by progressFlowDelegate {

    /**
     * The mode is parsed once, on first access, and then kept. A missing key gives READ_CONTENT,
     * and a string that names no RefillOrigin makes valueOf throw on that first access.
     */
    private val cardMode: Lazy<RefillOrigin> = lazy { savedStateHandle.modeFromHandle() }

    /**
     * This flag is not written to the saved state, so a new instance of this ViewModel tracks
     * onboarding again.
     */
    private var onboardingTracked = false
    private val mutableReadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val readingFlow: StateFlow<Boolean> = mutableReadingFlow

    private val mutableNavigationEvents = MutableLiveData<Event2<Unit>>()
    val navigationEvents: LiveData<Event2<Unit>> = mutableNavigationEvents

    /**
     * With no replay and no buffer, emit waits for any current collectors, and a state emitted
     * while none is collecting is lost.
     */
    private val uiEventChannel: MutableSharedFlow<UiState> = MutableSharedFlow()
    val uiStateFlow = uiEventChannel.asSharedFlow()

    fun getTitleResId(): Int = when (getMode()) {
        RefillOrigin.REFILL -> ResourceIds2.refillTitle
        else -> ResourceIds2.cardReaderTitle
    }

    fun getSubtitleResId(): Int = when (getMode()) {
        RefillOrigin.REFILL -> ResourceIds2.refillSubtitle
        else -> ResourceIds2.cardReaderSubtitle
    }

    fun getMode(): RefillOrigin {
        return cardMode.value
    }

    /**
     * The modes that write to a card read earlier in the flow: the card presented must be that
     * one (the session records the first card and tells a different one).
     */
    fun isCardCheckRequired(): Boolean = getMode() in listOf(
        RefillOrigin.ATTEMPT_PENDING,
        RefillOrigin.REFILL,
        RefillOrigin.NL_SUBSCRIPTION_LOAD_OPERATION,
        RefillOrigin.DEMAT_NA_TRANSFER_DEACTIVATE_PASS,
        RefillOrigin.REMAT_NA_LOAD_CONTRACT,
    )

    /**
     * Saved state is restored before the connection flow is collected, so the delegates hold their
     * restored values before the first connection update.
     */
    init {
        restoreFromSavedState(savedStateHandle)

        listenToUserConnection()
            .onEach { connected ->
                mutableReadingFlow.update { getMode() == RefillOrigin.REFILL && connected }
            }
            .flowOn(dispatcherProvider.computation)
            .launchIn(viewModelScope)
    }

    /**
     * Only REFILL sends an event, and every other mode does nothing.
     */
    fun trackModeStart(mode: RefillOrigin) {
        when (mode) {
            RefillOrigin.REFILL -> {
                sdkTagManager.trackWithEvent(ContactUsAltetroRefillEvent.BUY_REFILL.value) { trackRefill() }
            }
            else -> {}
        }
    }

    /**
     * The flag is set only after both events are sent, and later calls on the same instance do
     * nothing. A demat event is added only for the three demat modes that getDematEvent maps.
     */
    fun trackOnboardingOnce() {
        if (!onboardingTracked) {
            sdkTagManager.trackOnboardingReadPass(this)

            getDematEvent(mode = getMode())
                ?.run {
                    sdkTagManager.trackDematTransfer(this)
                }

            onboardingTracked = true
        }
    }

    fun readCard(tag: Tag) {
        viewModelScope.launch {
            // onTagScanned runs first for every mode, before either branch below.
            onTagScanned(tag)

            when (getMode()) {
                RefillOrigin.READ_TAG,
                RefillOrigin.ATTEMPT_PENDING,
                RefillOrigin.NL_SUBSCRIPTION_LOAD_OPERATION,
                RefillOrigin.DEMAT_NA_TRANSFER_DEACTIVATE_PASS,
                RefillOrigin.REMAT_NA_LOAD_CONTRACT,
                RefillOrigin.REFILL,
                -> {
                    // A new Event2 is posted on each scan, so every scan in these modes can
                    // trigger navigation once. No external read is made here.
                    mutableNavigationEvents.value = Event2(Unit)
                }
                RefillOrigin.READ_CONTENT,
                RefillOrigin.LOAD_OFFERS,
                RefillOrigin.DYS_RCE,
                RefillOrigin.NL_SUBSCRIPTION,
                RefillOrigin.DEMAT_NA_TRANSFER_CHECK_PASS,
                RefillOrigin.DEMAT_NA_TRANSFER_CHECK_ELIBILITY,
                RefillOrigin.REMAT_NA_CHECK_PENDING,
                RefillOrigin.OBBEZA_PURCHASE,
                RefillOrigin.SAV_REQUEST_INVOICE,
                RefillOrigin.SAV_OTHER,
                RefillOrigin.REMAT_NA_CHECK_PASS,
                -> {
                    // Reading is emitted before the suspending read, so a collector can show
                    // progress while readExternal runs.
                    uiEventChannel.emit(UiState.Reading)
                    val support = readExternal(tag)

                    when (support) {
                        is Result.Success -> {
                            // requestUpdate runs on both outcomes before the result state is
                            // emitted.
                            requestUpdate()
                            uiEventChannel.emit(UiState.Success)
                        }
                        is Result.Error -> {
                            requestUpdate()

                            // Any error that is not a UgapException, or one with null fields,
                            // falls back to the default names. For example, a plain IOException
                            // gives TicketingError("UNKNOWN", "NO_CAUSE").
                            val ugapException = support.exception as? UgapException
                            val ugapFailure = ugapException?.failure?.name ?: "UNKNOWN"
                            val ugapReason = ugapException?.reason?.name ?: "NO_CAUSE"
                            uiEventChannel.emit(UiState.Error(TicketingError(ugapFailure, ugapReason)))
                        }
                    }
                }
            }
        }
    }

    /**
     * Each read in a content mode emits Reading and then exactly one of Success or Error.
     */
    sealed interface UiState {
        data object Success : UiState
        data class Error(val error: TicketingError) : UiState
        data object Reading : UiState
    }

    companion object {

        private fun EventTracker.trackRefill() {
            configureMatomo { }

            configureSolraren { }
        }

        private fun EventTracker.trackDematTransfer() {
            trackBatchDefault { }

            configureMatomo { }

            configureSolraren { }
        }

        /**
         * The value under "intent-action-mode" must match a RefillOrigin constant name exactly,
         * case included.
         */
        private fun SavedStateHandle.modeFromHandle(): RefillOrigin = this
            .get<String>("intent-action-mode")
            ?.let {
                RefillOrigin.valueOf(it)
            } ?: RefillOrigin.READ_CONTENT

        /**
         * The ViewModel is passed in only to read its mode, which decides whether the extra events
         * go inside the onboarding event.
         */
        private fun FeedbackTracker.trackOnboardingReadPass(viewModel: CardReaderViewModel) {
            trackWithEvent(ValueEvent.ONBOARDING_READING_PASS.value) {
                trackBatchDefault { }

                // OBBEZA_PURCHASE adds the MAAS_OBBEZA_ALTETRO value and other events inside the
                // onboarding event.
                if (viewModel.getMode() == RefillOrigin.OBBEZA_PURCHASE) {
                    ContactUsAltetroRefillEvent.MAAS_OBBEZA_ALTETRO.run {
                        createSolrarenEvent(value)
                        createMatomoEvent(value)
                    }
                }
            }
        }

        /**
         * The demat event's value is used as the event name, and the EventTracker overload above
         * configures it.
         */
        private fun FeedbackTracker.trackDematTransfer(event: DematEvent) {
            trackWithEvent(eventName = event.value) {
                trackDematTransfer()
            }
        }

        /**
         * Two check modes share the first reading event, the deactivate mode gets the step-two
         * event, and every other mode gets null, so it sends no demat tracking.
         */
        private fun getDematEvent(mode: RefillOrigin): DematEvent? {
            return when (mode) {
                RefillOrigin.DEMAT_NA_TRANSFER_CHECK_PASS,
                RefillOrigin.DEMAT_NA_TRANSFER_CHECK_ELIBILITY,
                -> DematEvent.DEMAT_NA_LECTURE_PASSE
                RefillOrigin.DEMAT_NA_TRANSFER_DEACTIVATE_PASS -> DematEvent.DEMAT_NA_DEBUT_LECTURE_STEP_2
                else -> null
            }
        }
    }
}
