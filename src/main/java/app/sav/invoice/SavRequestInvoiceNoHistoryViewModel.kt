/*
 * Holds the state of the form for requesting an invoice without history, and signals a send once
 * that form is valid. Every field change goes through updateField, which rebuilds the form copy
 * with any field error and recomputes btSendEnable. The user flow collected in init fills the
 * email through that same path. checkAndSendDemand emits on events only after isFormValid passes.
 */
package app.sav.invoice

import androidx.lifecycle.viewModelScope
import app.core.result.CoroutinesDispatcherProvider
import app.form.validation.FormInputId
import app.form.validation.InputError
import app.userinfo.consent.UserFlowSource
import app.util.parseIsoZulu
import com.`is`.android.sharedextensions.isAValidEmail
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sav.infosedit.InputFieldState
import sav.ui.SavViewModel

class SavRequestInvoiceNoHistoryViewModel(
    getIdfmUserFlow: UserFlowSource,
    private val coroutineDispatcher: CoroutinesDispatcherProvider,
) : SavViewModel() {

    private val _uiState = MutableStateFlow(SavRequestInvoiceNoHistoryForm())
    val uiState = _uiState.asStateFlow()

    /**
     * No replay is set, so a Unit emitted while nothing collects events is dropped.
     */
    private val demandChannel = MutableSharedFlow<Unit>()
    val events: SharedFlow<Unit> = demandChannel

    init {
        // Each user with an email overwrites the email field, even one already typed; a null user
        // or email leaves the form unchanged.
        getIdfmUserFlow().onEach { user ->
            user?.let { data ->
                data.email?.let {
                    updateField(FormInputId.EMAIL, it)
                }
            }
        }.launchIn(viewModelScope)
    }

    override fun getSavType(): String {
        return SavApiCategory.REQUEST_RECEIPE.id
    }

    fun checkAndSendDemand() {
        if (_uiState.value.isFormValid()) {
            viewModelScope.launch {
                demandChannel.emit(Unit)
            }
        }
    }

    /**
     * Valid only when the email passes isAValidEmail, the offer has non-blank text and a date is
     * present; message is never checked.
     */
    fun SavRequestInvoiceNoHistoryForm.isFormValid() =
        email.value.isAValidEmail() &&
                offer.value.isNotBlank() &&
                date.value != null

    fun updateField(inputId: FormInputId, value: String) {
        val currentState = _uiState.value

        var fieldStates: SavRequestInvoiceNoHistoryForm? = null
        when (inputId) {
            FormInputId.EMAIL -> fieldStates = currentState.copy(
                email = InputFieldState(
                    value, error = when {
                        // Blank is tested first, so "" or "  " reports EMPTY_FIELD rather than
                        // INVALID_INPUT.
                        value.isBlank() -> InputError.EMPTY_FIELD
                        !value.isAValidEmail() -> InputError.INVALID_INPUT
                        else -> null
                    }
                )
            )

            FormInputId.SAV_OFFER -> fieldStates = currentState.copy(
                offer = InputFieldState(
                    value, error = if (value.isBlank()) {
                        InputError.EMPTY_FIELD
                    } else {
                        null
                    }
                )
            )

            // The date carries no error; the form stays invalid whenever parseIsoZulu gives null.
            FormInputId.SAV_DATE -> fieldStates = currentState.copy(
                date = InputFieldState(value.parseIsoZulu())
            )

            FormInputId.SAV_MESSAGE -> fieldStates = currentState.copy(
                message = value
            )

            else -> {}
        }

        // Unlisted input ids leave fieldStates null and the state untouched; otherwise the new
        // form is stored with btSendEnable recomputed from it.
        fieldStates?.let {
            _uiState.update { _ ->
                it.copy(
                    btSendEnable = it.isFormValid()
                )
            }
        }
    }
}
