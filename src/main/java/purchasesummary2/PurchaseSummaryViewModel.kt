package purchasesummary2

import analytics.FeedbackTracker
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.userinfo.consent.UserFlowSource
import com.`is`.android.sharedextensions.isAValidEmail
import app.core.result.CoroutinesDispatcherProvider
import ticket.items.ticketToItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.resources3.IntegerIds
import app.resources3.ResourceIds2
import app.resources.StringIds
import app.nfc.support.OfferSession
import nfc.ugapdomain.usecases.CardIdUseCase
import app.userinfo2.IdfmUser
import app.util.isFeatureEnabled
import ticketing.writeoffers.WriteOperation
import java.util.Locale

class PurchaseSummaryViewModel
/**
 * Initializes the PurchaseSummaryViewModel with its dependencies and performs async setup.
 *
 * The constructor delegates to two provided session implementations and keeps the card id use case
 * and the tag manager for later use.
 *
 * On initialization it:
 * - Evaluates the French-locale feature flag and stores `isFrench`.
 * - Reads the currently formatted offer; if there is none, the view state is set to the Error state.
 *   Otherwise the initial PurchaseSummaryState is emitted (contract item, price, watch flag, and CGV/U URL
 *   when `isFrench` is set and the device language is French).
 * - Launches a background coroutine on the computation dispatcher that fetches the current IDFM user
 *   and updates the form state to include the user's email.
 *
 * Parameters:
 * @param sdkTagManager Tag manager.
 * @param getCardId Resolves the card id of the pending support.
 * @param dispatcherProvider Provides coroutine dispatchers (uses `computation` for background work).
 * @param getIdfmUserFlow Flow provider for the current IDFM user (used to prefill the user's email).
 * @param delegate A WatchCompanionSession implementation the session calls are delegated to.
 * @param buyDelegate An OfferSession implementation used for offer purchasing / formatted offers.
 * @param context Context used to query the feature flag.
 */
constructor(
    private val sdkTagManager: FeedbackTracker,
    private val getCardId: CardIdUseCase,
    dispatcherProvider: CoroutinesDispatcherProvider,
    getIdfmUserFlow: UserFlowSource,
    delegate: WatchCompanionSession,
    buyDelegate: OfferSession,
    context: Context
) : ViewModel(), WatchCompanionSession by delegate, OfferSession by buyDelegate {

    // init replaces Loading with Data or Error before the constructor returns.
    private val _uiState = MutableStateFlow<PurchaseSummaryState>(PurchaseSummaryState.Loading)
    val dataStateFlow: StateFlow<PurchaseSummaryState> = _uiState.asStateFlow()

    private val formState = MutableStateFlow(PurchaseFormState())
    val formStateFlow: StateFlow<PurchaseFormState> = formState.asStateFlow()

    // Read once at construction; a later flag change needs a new instance.
    private val isFrench = isFeatureEnabled(context, IntegerIds.cgvuLinkEnabled)

    init {
        val formattedOffer = getFormattedOffer()
        if (formattedOffer == null) {
            // If the offer is not formatted correctly, we cannot proceed.
            _uiState.update { PurchaseSummaryState.Error }
        } else {
            val summary = formattedOffer.run {
                PurchaseSummaryState.Data(
                    contractItem = ticketToItem(this),
                    price = this.formattedPrice,
                    isWatch = isPaired(),
                    cgvuUrl = context.getString(StringIds.cgvuUrl).takeIf { isFrench && Locale.getDefault().language == "fr" }
                )
            }
            _uiState.update { summary }
            // Pre-filled data, if available.
            // This can be used to set initial values for the form fields.
            viewModelScope.launch(dispatcherProvider.computation) {
                // Retries until the fetched mail is written over an unchanged form, so a form
                // edited while the user loads is never overwritten; the new state keeps only the
                // mail.
                do {
                    // If no user is available, the mail is left empty.
                    val value = formState.value
                    // first() reads only the current user and stops observing.
                    val idfmUser: IdfmUser? = getIdfmUserFlow.invoke().first()
                    // No user or no email leaves the field empty.
                    val mail: String = idfmUser?.email ?: ""
                    val data = PurchaseFormState(mail = mail)
                } while (!formState.compareAndSet(value, data))
            }
        }
    }

    fun setDataState(dataState: PurchaseSummaryState.Data) {
        // Only a state carrying a redirect is written back, with the redirect cleared; it replaces
        // the current state whatever that is.
        if (dataState.redirectTo != null) {
            do {
                val value = _uiState.value
                val redirectTo: PurchaseSummaryState.RedirectTo? =
                    null // reset redirect state
            } while (!_uiState.compareAndSet(value, dataState.copy(redirectTo = redirectTo)))
        }
    }

    fun saveOperation() {
        // Without a formatted offer nothing is saved and no redirect is emitted.
        val offer = getFormattedOffer() ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val operation = WriteOperation(
                extOrderId = "",
                calypsoId = getCardId.getCardId(pendingRequest.type, null),
                sourceType = firmwareVersion.orEmpty(),
                operationId = "",
                offer = offer,
                hasAFirstAttempt = false
            )
            // The operation is set before the payment redirect is emitted.
            setOperation(operation)
            do {
                val value = _uiState.value
                var data: PurchaseSummaryState = value
                // In Loading or Error there is no Data to redirect, so the state is left as is.
                if (data !is PurchaseSummaryState.Data) break
                data = data.copy(redirectTo = PurchaseSummaryState.RedirectTo.NavigateToPayment)
            } while (!_uiState.compareAndSet(value, data))
        }
    }

    fun onSubmit() {
        if (isFormValid) {
            // When available, the alert is shown instead of saving the operation.
            if (!isAvailable()) {
                saveOperation()
            } else {
                do {
                    val value = _uiState.value
                    var data: PurchaseSummaryState = value
                    if (data !is PurchaseSummaryState.Data) break
                    data = data.copy(redirectTo = PurchaseSummaryState.RedirectTo.ShowRceAlert)
                } while (!_uiState.compareAndSet(value, data))
            }
        } else {
            // Form is invalid, update the error state
            do {
                // Errors are shown only after an invalid submit.
                val value = formState.value
                val update = value.copy(
                    mailErrorResId = value.mail.validateMail(),
                    showCgvuRequired = !value.cgvuAccepted
                )
            } while (!formState.compareAndSet(value, update))
        }
    }

    val isFormValid: Boolean
        get() {
            val value = formState.value
            return value.mail.validateMail() == null && value.cgvuAccepted
        }

    // Null means no error; otherwise it returns the message resource id.
    fun String?.validateMail(): Int? = when {
        isNullOrBlank() -> ResourceIds2.mailRequired // A blank mail is reported as missing
        !isAValidEmail() -> ResourceIds2.mailInvalid
        else -> null
    }


    fun setMail(mail: String) = formState.update {
        // The mail error is recomputed on every change.
        it.copy(mail = mail, mailErrorResId = mail.validateMail())
    }

    fun setAccepted(accepted: Boolean) = formState.update {
        // Unticking the box shows the required message at once.
        it.copy(cgvuAccepted = accepted, showCgvuRequired = !accepted)
    }
}
