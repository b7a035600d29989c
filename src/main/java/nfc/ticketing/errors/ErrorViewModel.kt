/*
 * Backs an error screen for card and NFC ticketing flows by wrapping a TicketingError in a
 * CardErrorMapper and exposing resource ids and flags derived from the error's error and cause
 * strings. A caller sets mode and then calls handleErrorByMode, which routes to one of three
 * handlers. Each handler picks an analytics event from the error string and sends it through
 * sdkTagManager.trackWithEvent with its own configuration block. rebindSdk reruns SDK setup and
 * fires errorEvent once setup reports AVAILABLE. An init block keeps refillEnabledFlow tied to
 * both mode and the user-connection flag.
 */
package nfc.ticketing.errors

import android.content.Context
import android.graphics.drawable.Drawable
import analytics.EventTracker
import analytics.FeedbackTracker
import analytics.event.ClickEvent
import analytics.event.MutableTaggedEvent
import analytics.event.TypedEvent
import app.companion.WatchCompanionSession
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import app.mobility.state.LoadState
import app.nfc.support.OfferSession
import app.params.StringParam
import app.repository.contract.FlagSource
import app.resources3.ResourceIds2
import app.resources6.StringIds2
import app.ticketing.error.TicketingError
import app.tracking2.AnalyticsEvent
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutine.multiresult.task
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import nfc.ugapdomain.usecases.SetUpSdkUseCase

class ErrorViewModel(
    val openBrowser: LinkOpener,
    failure: TicketingError,
    context: Context,
    private val setUp: SetUpSdkUseCase,
    private val sdkTagManager: FeedbackTracker,
    private val initStatusDelegate: WatchCompanionSession,
    private val buyingDelegate: OfferSession,
    listenToUserConnection: FlagSource,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ViewModel(),
    WatchCompanionSession by initStatusDelegate,
    OfferSession by buyingDelegate {
    /**
     * Built once from the constructor's failure and context; every getter below reads from this
     * single mapper.
     */
    private val errorDetails: CardErrorMapper = CardErrorMapper(failure, context)

    /**
     * Defaults to NORMAL. handleErrorByMode sends NORMAL, PENDING and any other non-REFILL,
     * non-OFFER value to handleDefaultError, and errorTitleRes reads it on each access.
     */
    var mode: ErrorMode = ErrorMode.NORMAL
    /**
     * Each success with AVAILABLE posts a new Event2 wrapper, so observers can tell repeated
     * rebinds apart.
     */
    private val _errorEvent: MutableLiveData<Event2<Unit>> = MutableLiveData()
    val errorEvent: LiveData<Event2<Unit>>
        get() = _errorEvent

    /**
     * Computed once at construction, unlike canRetry, which queries the mapper again on every
     * read.
     */
    val retryPolicy: ErrorScreenType = errorDetails.getRetryPolicy()
    /**
     * Holds the cause string, not the error string that the handlers switch on.
     */
    val errorKey: String = errorDetails.ticketingError.cause
    /**
     * Stays false until the connection flow first emits.
     */
    private val _refillEnabledFlow = MutableStateFlow(false)
    val refillEnabledFlow: StateFlow<Boolean> = _refillEnabledFlow

    val retryMessageRes: Int
        get() = errorDetails.getRetryMessageRes()

    /** The cancel button's text. */
    val titleResId: Int
        get() = errorDetails.getCancelMessageRes()


    /**
     * The mode is read at each emission, not when a value is stored. Because of
     * distinctUntilChanged, setting mode to REFILL while still connected does not update the flow
     * until the connection flag changes.
     */
    init {
        // Refill is only offered while in refill mode and the user is connected.
        listenToUserConnection()
            .distinctUntilChanged()
            .onEach { isConnected -> _refillEnabledFlow.update { mode == ErrorMode.REFILL && isConnected } }
            .flowOn(dispatcherProvider.computation)
            .launchIn(viewModelScope)
    }

    private fun TypedEvent.ignoreBatchForReadError() {}

    /**
     * Shared by every branch of handleDefaultError's first switch.
     */
    private fun EventTracker.trackGenericReadError() {
        trackBatchDefault {
            ignoreBatchForReadError()
        }
    }

    /**
     * Can send two events. When isAvailable() is true, a read-error event goes out first, and a
     * contact-us event is always sent after it. For example, error "TIMEOUT" with isAvailable()
     * true sends CARD_NOT_KNOWN and then ACHAT_KO_APP, because TIMEOUT is not listed in the second
     * switch.
     */
    fun handleDefaultError() {
        if (isAvailable()) {
            when (errorDetails.ticketingError.error) {
                "CARD_LOST_ERROR" -> {
                    sdkTagManager.trackWithEvent(eventName = ValueEvent.GENERIC_READ_ERROR.value) {
                        trackGenericReadError()
                    }
                }

                "CARD_COMMUNICATION_ERROR", "TAG_NOT_FOUND", "TIMEOUT" -> {
                    sdkTagManager.trackWithEvent(eventName = ValueEvent.CARD_NOT_KNOWN.value) {
                        trackGenericReadError()
                    }
                }

                "CARD_INVALID_TYPE_ERROR" -> {
                    sdkTagManager.trackWithEvent(eventName = ValueEvent.CARD_NOT_ADAPTED.value) {
                        trackGenericReadError()
                    }
                }

                else -> {
                    sdkTagManager.trackWithEvent(eventName = ValueEvent.GENERIC_READ_ERROR.value) {
                        trackGenericReadError()
                    }
                }
            }
        }
        // The six backend codes and SIS_ERROR all map to ACHAT_SERVICE_KO. Any unlisted code maps
        // to ACHAT_KO_APP.
        val event = when (errorDetails.ticketingError.error) {
            "NFC_UNAVAILABLE" -> {
                ContactUsAltetroRefillEvent.ACHAT_TEL_INCOMPATIBLE
            }

            "TOO_MANY_REQUEST" -> {
                ContactUsAltetroRefillEvent.ACHAT_KO_AFFLUENCE
            }

            "BACKEND_PAGE_NOT_FOUND",
            "BACKEND_SERVER_ERROR",
            "BACKEND_REQUEST_TIMEOUT",
            "BACKEND_REDIRECTION_ERROR",
            "BACKEND_CLIENT_ERROR",
            "BACKEND_SERVICE_UNAVAILABLE" -> {
                ContactUsAltetroRefillEvent.ACHAT_SERVICE_KO
            }

            "SIS_ERROR" -> {
                ContactUsAltetroRefillEvent.ACHAT_SERVICE_KO
            }

            else -> {
                ContactUsAltetroRefillEvent.ACHAT_KO_APP
            }
        }
        sdkTagManager.trackWithEvent(eventName = event.value) {
            trackReadErrorEvent()
        }
    }

    /**
     * An unlisted code yields null and skips the specific event. ACHAT_CHARGEMENT_ERREUR is still
     * sent afterwards, so each call sends one or two events. For example, "CARD_FULL" with
     * isAvailable() false sends TICKETINGERROR_LOADING_PASS_FULL and then ACHAT_CHARGEMENT_ERREUR.
     */
    fun handleRefillError() {
        var event: ContactUsAltetroRefillEvent? = when (errorDetails.ticketingError.error) {
            "CARD_COMMUNICATION_ERROR" -> {
                ContactUsAltetroRefillEvent.TICKETINGERROR_RCE_LOADING_COMMUNICATION_ERROR
            }

            "CARD_FULL" -> {
                // isAvailable() chooses between the RCE variant and the plain variant of the same
                // event.
                if (isAvailable())
                    ContactUsAltetroRefillEvent.TICKETINGERROR_RCE_LOADING_PASS_FULL
                else
                    ContactUsAltetroRefillEvent.TICKETINGERROR_LOADING_PASS_FULL
            }

            "TOO_MANY_REQUEST" -> {
                ContactUsAltetroRefillEvent.ACHAT_CHARGEMENT_SERVICE_KO
            }

            "SE_COMMUNICATION_ERROR" -> {
                ContactUsAltetroRefillEvent.TICKETINGERROR_LOADING_COMMUNICATION_ERROR
            }

            "DIFFERENT_CALYPSO_ID_ERROR" -> {
                ContactUsAltetroRefillEvent.TICKETINGERROR_RCE_LOADING_WRONG_PASS
            }

            "UNAVAILABLE_NETWORK" -> {
                ContactUsAltetroRefillEvent.ACHAT_CHARGEMENT_CONNEXION_KO
            }

            "BACKEND_MOVED_PERMANENTLY",
            "BACKEND_PAGE_NOT_FOUND",
            "BACKEND_SERVER_ERROR",
            "BACKEND_REQUEST_TIMEOUT",
            "BACKEND_REDIRECTION_ERROR",
            "BACKEND_PENDING_OPERATION",
            "BACKEND_PROXY_AUTHENTICATION_REQUIRED",
            "BACKEND_CLIENT_ERROR",
            "BACKEND_HANDSHAKE_ERROR",
            "BACKEND_COMMUNICATION_ERROR",
            "BACKEND_SERVICE_UNAVAILABLE",
            "SIS_ERROR" -> {
                // The backend codes and SIS_ERROR share one event; only isAvailable() changes
                // which variant is sent.
                if (isAvailable())
                    ContactUsAltetroRefillEvent.TICKETINGERROR_RCE_LOADING_BACKEND_ERROR
                else
                    ContactUsAltetroRefillEvent.TICKETINGERROR_LOADING_BACKEND_ERROR
            }

            else -> {
                null
            }
        }

        event?.let {
            sdkTagManager.trackWithEvent(eventName = it.value) {
                trackRefillErrorEvent()
            }
        }
        // Sent last and unconditionally, after the optional specific event.
        sdkTagManager.trackWithEvent(eventName = ContactUsAltetroRefillEvent.ACHAT_CHARGEMENT_ERREUR.value) {
            trackGenericErrorEvent()
        }
    }

    /**
     * Always sends exactly one event, because unknown codes fall back to
     * TICKETINGERROR_OFFER_UNKNOWN_ERROR instead of null.
     */
    fun handleOfferError() {
        val event = when (errorDetails.ticketingError.error) {
            "CARD_FULL" -> {
                if (isAvailable())
                    ContactUsAltetroRefillEvent.TICKETINGERROR_RCE_LOADING_PASS_FULL
                else
                    ContactUsAltetroRefillEvent.TICKETINGERROR_LOADING_PASS_FULL
            }

            "NFC_UNAVAILABLE" -> {
                ContactUsAltetroRefillEvent.ACHAT_CHARGEMENT_ACTIVER_NFC
            }

            "TOO_MANY_REQUEST" -> {
                ContactUsAltetroRefillEvent.ACHAT_KO_AFFLUENCE
            }

            "CARD_ENVIRONMENT_EXPIRED" -> {
                ContactUsAltetroRefillEvent.TICKETINGERROR_OFFER_EXPIRED_PASS
            }

            "CARD_INVALID_TYPE_ERROR", "SIS_INVALID_CARD", "INVALIDATED_CARD" -> {
                ContactUsAltetroRefillEvent.TICKETINGERROR_OFFER_INVALID_PASS
            }

            "BACKEND_MOVED_PERMANENTLY",
            "BACKEND_PAGE_NOT_FOUND",
            "BACKEND_SERVER_ERROR",
            "BACKEND_REQUEST_TIMEOUT",
            "BACKEND_REDIRECTION_ERROR",
            "BACKEND_PENDING_OPERATION",
            "BACKEND_PROXY_AUTHENTICATION_REQUIRED",
            "BACKEND_CLIENT_ERROR",
            "BACKEND_HANDSHAKE_ERROR",
            "BACKEND_COMMUNICATION_ERROR",
            "BACKEND_SERVICE_UNAVAILABLE",
            "SIS_ERROR" -> {
                ContactUsAltetroRefillEvent.TICKETINGERROR_OFFER_BACKEND_ERROR
            }

            else -> {
                ContactUsAltetroRefillEvent.TICKETINGERROR_OFFER_UNKNOWN_ERROR
            }
        }
        sdkTagManager.trackWithEvent(eventName = event.value) {
            trackOfferErrorEvent()
        }
    }

    /**
     * mode must be set before this call, since the choice of handler is read only here.
     */
    fun handleErrorByMode() {
        when (mode) {
            ErrorMode.REFILL -> handleRefillError()
            ErrorMode.OFFER -> handleOfferError()
            else -> handleDefaultError()
        }
    }

    /**
     * Sets INITIALIZING before the task starts, so observers see progress at once.
     */
    fun rebindSdk() {
        setState(LoadState.INITIALIZING)
        viewModelScope.task<LoadState> {
            setRequestBlock { setUp.setUpSdk() }
            // Only an AVAILABLE result fires errorEvent, and it fires before the state is stored.
            // Any other result is only stored.
            setSuccessBlock { state ->
                if (state == LoadState.AVAILABLE) _errorEvent.value = Event2(Unit)
                setState(state)
            }
            // Any failure during setup leaves the state at UNAVAILABLE rather than INITIALIZING.
            setErrorHandler { setState(LoadState.UNAVAILABLE) }
        }
    }

    /**
     * PENDING gets its own title. Every other mode uses the generic error title.
     */
    val errorTitleRes: Int
        get() = if (mode == ErrorMode.PENDING) StringIds2.PendingErrorTitle else ResourceIds2.ErrorTitle

    val errorTitle: Int get() = errorDetails.getShortMessageRes()
    val errorMessage: Int get() = errorDetails.getLongMessageRes()

    /**
     * Returns the mapper's isBlocking() result unchanged.
     */
    val isRetryable: Boolean
        get() = errorDetails.isBlocking()

    /**
     * True for any retry policy except NO_RETRY.
     */
    val canRetry: Boolean
        get() = errorDetails.getRetryPolicy() != ErrorScreenType.NO_RETRY

    /**
     * Overrides the delegated isEnabled. It is true only for the three listed error strings and
     * ignores the delegates' state.
     */
    override fun isEnabled(): Boolean {
        return errorDetails.ticketingError.error in listOf(
            "BACKEND_MOVED_PERMANENTLY",
            "BACKEND_PAGE_NOT_FOUND",
            "INVALIDATE_CERTIFICATE_DETECTED"
        )
    }

    private fun EventTracker.trackReadErrorEvent() {
        configureSolraren {
            ignoreSolrarenEvent()
        }

        configureMatomo {
            ignoreMatomoEvent()
        }
    }

    /**
     * These four helpers configure two trackers with empty blocks. This one configures in the
     * opposite order to trackReadErrorEvent.
     */
    private fun EventTracker.trackOfferErrorEvent() {
        configureMatomo {
            ignoreMatomoOfferEvent()
        }
        configureSolraren {
            ignoreSolrarenOfferEvent()
        }
    }

    private fun EventTracker.trackRefillErrorEvent() {
        configureMatomo {
            ignoreMatomoRefillEvent()
        }
        configureSolraren {
            ignoreSolrarenRefillEvent()
        }
    }

    private fun EventTracker.trackGenericErrorEvent() {
        configureMatomo {
            ignoreMatomoGenericEvent()
        }
        configureSolraren {
            ignoreSolrarenGenericEvent()
        }
    }

    private fun MutableTaggedEvent.ignoreSolrarenEvent() {}

    private fun ClickEvent.ignoreMatomoEvent() {}

    private fun MutableTaggedEvent.ignoreSolrarenOfferEvent() {}

    private fun ClickEvent.ignoreMatomoOfferEvent() {}

    private fun MutableTaggedEvent.ignoreSolrarenRefillEvent() {}

    private fun ClickEvent.ignoreMatomoRefillEvent() {}

    private fun MutableTaggedEvent.ignoreSolrarenGenericEvent() {}

    private fun ClickEvent.ignoreMatomoGenericEvent() {}

    /**
     * An empty choice skips the user property, but trackBatchDefault still runs.
     */
    private fun EventTracker.trackChoiceEvent(choice: String) {
        if (choice.isNotEmpty()) setUserProperties(
            listOf(
                StringParam(
                    AnalyticsEvent.VN_CHOICE.value,
                    choice
                )
            )
        )
        trackBatchDefault {
            ignoreBatchForChoice()
        }
    }

    private fun TypedEvent.ignoreBatchForChoice() {}

    /**
     * Nothing is sent when getClickEvent returns null, which happens whenever isAvailable() is
     * false.
     */
    fun trackChoice(choice: String) {
        getClickEvent()?.let {
            sdkTagManager.trackWithEvent(eventName = it.value) {
                trackChoiceEvent(choice)
            }
        }
    }

    val costumeIcon: Drawable?
        get() = errorDetails.getIcon()

    /**
     * Follows the first switch of handleDefaultError but returns the click variants.
     * with(errorDetails) only shortens the ticketingError access.
     */
    fun getClickEvent(): ValueEvent? {
        if (isAvailable()) with(errorDetails) {
            return when (ticketingError.error) {
                "CARD_LOST_ERROR" -> {
                    ValueEvent.GENERIC_READ_ERROR_CLICK
                }

                "CARD_COMMUNICATION_ERROR", "TAG_NOT_FOUND", "TIMEOUT" -> {
                    ValueEvent.CARD_NOT_KNOWN_CLICK
                }

                "CARD_INVALID_TYPE_ERROR" -> {
                    ValueEvent.CARD_NOT_ADAPTED_CLICK
                }

                else -> {
                    ValueEvent.GENERIC_READ_ERROR_CLICK
                }
            }
        }


        // Reached only when isAvailable() is false, because the when inside the if always returns.
        return null
    }

    /**
     * Matches when either the error string or the cause string is one of the two agent codes.
     */
    val isNfcAgentError: Boolean
        get() = errorDetails.ticketingError.error in listOf(
            "NFC_AGENT_BAD_VERSION",
            "NFC_AGENT_NOT_INSTALLED"
        ) || errorDetails.ticketingError.cause in listOf(
            "NFC_AGENT_NOT_INSTALLED",
            "NFC_AGENT_BAD_VERSION"
        )

    val isIncompatibleSe: Boolean
        get() = errorDetails.ticketingError.error == "INCOMPATIBLE_SE"
    /**
     * Checks the error string only, not the cause.
     */
    val isInvalidCard: Boolean
        get() {
            return errorDetails.ticketingError.error in listOf(
                "INVALIDATED_CARD",
                "SIS_INVALID_CARD",
                "CARD_ENVIRONMENT_EXPIRED"
            )
        }

    /** NFC is switched off: retrying opens the NFC settings. */
    val isNfcDisabled: Boolean
        get() = errorDetails.ticketingError.error == "NFC_UNAVAILABLE"

    val isSdkNotInitialized: Boolean
        get() = errorDetails.ticketingError.error == "SDK_NOT_INITIALIZED"

    /**
     * Keyed on cause rather than error. For example, cause "TAG_NOT_FOUND" gives
     * CardNotReadMessage, and an unlisted cause gives null.
     */
    val errorMessageRes: Int?
        get() {
            return when (errorDetails.ticketingError.cause) {
                "CARD_INVALID_TYPE_ERROR" -> StringIds2.InvalidCardTypeMessage
                "CARD_COMMUNICATION_ERROR",
                "TAG_NOT_FOUND", -> StringIds2.CardNotReadMessage

                else -> null
            }
        }

    /**
     * The same NFC_UNAVAILABLE check as isNfcDisabled, so the settings prompt appears exactly when
     * that flag is true.
     */
    val nfcErrorRes: Int
        get() {
            return if (errorDetails.ticketingError.error == "NFC_UNAVAILABLE") StringIds2.EnableNfcInSettings
            else StringIds2.NfcErrorMessage
        }
}
