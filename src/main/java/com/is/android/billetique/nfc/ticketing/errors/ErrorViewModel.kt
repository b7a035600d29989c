/*
 * Backs the NFC ticketing error screen by wrapping a TicketingError in ErrorContent and exposing
 * display values (icon, title, description, button labels) drawn from it. The string error code,
 * and sometimes its cause, is matched against fixed lists to choose what to do next: rebind the
 * SDK, update the app, go home or install the agent. Init-status and offer-buying behaviour come
 * from the injected delegates. rebindSdk runs SetUpSdkUseCase in viewModelScope, reports progress
 * through retainState and fires a one-shot onSdkAvailable event. tagsErrorVN sends an analytics
 * event for a few error codes.
 */
package com.`is`.android.billetique.nfc.ticketing.errors

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.BatchEvents
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.tags.BaseTag
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.viewmodel.BuyingOfferDelegate
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.common.viewmodel.SDKState
import com.`is`.android.billetique.nfc.domain.SetUpSdkUseCase
import com.`is`.android.billetique.nfc.models.errors.TicketingError

class ErrorViewModel(
    failure: TicketingError,
    context: Context,
    private val setUp: SetUpSdkUseCase,
    private val sdkTagManager: SDKTagManager,
    initStatusDelegate: InitStatusDelegate,
    buyingDelegate: BuyingOfferDelegate
) : ViewModel(),
    InitStatusDelegate by initStatusDelegate,
    BuyingOfferDelegate by buyingDelegate {
    private val content = ErrorContent(failure, context)
    val displayMode = content.displayMode
    /**
     * Set from outside the view model; it decides cancelText and showCancel, so it must be updated
     * before those are read.
     */
    var displayState: OptionsState = OptionsState.NORMAL

    val retry
        get() = content.retry

    val hasHelpButton
        get() = content.showFaq

    val onSdkAvailable: LiveData<Event<Unit>>
        get() = _onSdkAvailable
    private val _onSdkAvailable = MutableLiveData<Event<Unit>>()

    /**
     * Only NFC_UNAVAILABLE gets the "more" label; every other error code gets the FAQ label.
     */
    val helpText
        get() = if (content.failure.error == "NFC_UNAVAILABLE") R.string.ticketing_button_more else R.string.ticketing_faq

    val hasRetryAction
        get() = this.content.displayMode != DisplayMode.NO_RETRY

    val icon
        get() = this.content.getIcon()

    val title
        get() = this.content.getHeader()

    val description
        get() = this.content.getContent()

    /**
     * Any state other than PENDING, including NORMAL, gets the buying-cancel title, although
     * showCancel hides the button in NORMAL.
     */
    val cancelText
        get() = if (displayState == OptionsState.PENDING) {
            R.string.pending_operation_cancel
        } else {
            R.string.cancel_buying_title
        }

    val showCancel
        get() = displayState == OptionsState.REFILL || displayState == OptionsState.PENDING

    fun shouldRebindSDK(): Boolean {
        return this.content.failure.error == "SDK_NOT_INITIALIZED"
    }

    /**
     * Matches the error code only, never the cause.
     */
    override fun shouldUpdateApp(): Boolean {
        val updateNeeded =
            listOf(
                "BACKEND_MOVED_PERMANENTLY",
                "BACKEND_PAGE_NOT_FOUND",
                "INVALIDATE_CERTIFICATE_DETECTED"
            )
        return updateNeeded.contains(this.content.failure.error)
    }

    val showWarning
        get() = this.content.failure.error == "INCOMPATIBLE_SE"

    fun shouldGoHome(): Boolean {
        val goHome =
            listOf(
                "INVALIDATED_CARD",
                "SIS_INVALID_CARD",
                "CARD_ENVIRONMENT_EXPIRED"
            )
        return goHome.contains(this.content.failure.error)
    }

    fun shouldInstallAgent(): Boolean {
        val installAgent =
            listOf(
                "NFC_AGENT_BAD_VERSION",
                "NFC_AGENT_NOT_INSTALLED"
            )
        // Both the error code and the cause are checked, so an agent error reported only as the
        // cause still leads to the install prompt.
        return installAgent.contains(this.content.failure.error) ||
            listOf("NFC_AGENT_NOT_INSTALLED", "NFC_AGENT_BAD_VERSION")
                .contains(this.content.failure.cause)
    }

    fun rebindSdk(context: Context) {
        // INITIALIZING is set before the task starts, so observers see progress while setUp runs.
        this.retainState(SDKState.INITIALIZING)
        this.viewModelScope.task {
            request {
                setUp(context)
            }
            success { status ->
                if (status == SDKState.AVAILABLE) {
                    _onSdkAvailable.value = Event(Unit)
                }
                this@ErrorViewModel.retainState(status)
            }
            // Any failure in setUp is treated as UNAVAILABLE.
            error {
                this@ErrorViewModel.retainState(SDKState.UNAVAILABLE)
            }
        }
    }

    private fun getErrorTag() =
        when {
            // TIMEOUT alone is not enough: for example, TIMEOUT with any cause other than
            // TAG_NOT_FOUND falls through to null.
            this.content.failure.error == "TIMEOUT" &&
                this.content.failure.cause == "TAG_NOT_FOUND" ->
                BATCH_ERREUR_CARTE
            this.content.failure.error == "CARD_COMMUNICATION_ERROR" ->
                BATCH_ERREUR_COMMUNICATION
            else -> null
        }

    /**
     * TAG_NOT_FOUND is matched here as the error code, not the cause, unlike in getErrorTag.
     */
    private fun getEvents() =
        when (this.content.failure.error) {
            "CARD_LOST_ERROR" -> Events.GENERIC_READ_ERROR_CLICK
            "CARD_COMMUNICATION_ERROR",
            "TAG_NOT_FOUND" -> Events.CARD_NOT_KNOWN_CLICK
            "CARD_INVALID_TYPE_ERROR" -> Events.CARD_NOT_ADAPTED_CLICK
            else -> null
        }

    fun tagsErrorVN(choice: String) {
        // Error codes without a mapped event send nothing at all.
        val event = getEvents()
        event?.let {
            sdkTagManager.track(it.value) {
                // With an empty choice, the event is still tracked, just without the VN_CHOICE
                // tag.
                if (choice.isNotEmpty()) {
                    setTags(
                        listOf(
                            BaseTag(BatchEvents.VN_CHOICE.value, choice)
                        )
                    )
                }
                batch {}
            }
        }
    }

    companion object {
        private const val BATCH_ERREUR_CARTE = "ERREUR_CARTE"
        private const val BATCH_ERREUR_COMMUNICATION = "ERREUR_COMMUNICATION"
    }
}
