/*
 * ViewModel for a screen that completes an SIS account from the signed-in user's profile. On
 * creation it loads the user and pre-fills a form with first name, last name and birth date. Each
 * field change is validated at once. Continue re-validates everything, then creates the SIS
 * account and, only if the names or birth date differ from the loaded profile, also updates the
 * connected account. `state` carries loading, load-result and save-result values, and `formState`
 * carries field values and errors. `onClickContinue` expects the `AccountState.Data` that `state`
 * emits after loading.
 */
package com.`is`.android.billetique.nfc.ticketing.rattachment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.branch
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.emy.core.model.user.UserInfo
import app.core.result.CoroutinesDispatcherProvider
import com.`is`.android.billetique.nfc.domain.attachment.CreateSisAccountUseCase
import com.`is`.android.billetique.nfc.models.account.SisAccountCreationInfos
import com.`is`.android.billetique.nfc.models.account.SisCivility
import com.`is`.android.billetique.nfc.ticketing.inputvalidation.InputValidation
import com.`is`.android.billetique.nfc.ticketing.inputvalidation.TextFieldError
import com.`is`.android.billetique.nfc.ticketing.nl.sav.inputvalidation.ValidationResult
import com.`is`.android.sharedextensions.toDate
import com.`is`.android.stif.authentication.common.toApiFormat
import com.`is`.android.stif.authentication.dal.network.request.StifUpdateUserRequest
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Delegating `InputValidation` to the injected instance supplies `validateStr`, which
 * `validateString` uses for the name fields.
 */
class SisAccountCompleteViewModel(
    private val authenticationRepository: AuthenticationRepository,
    private val getUser: GetUserUseCase,
    private val createSisAccount: CreateSisAccountUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    inputValidation: InputValidation,
) : ViewModel(), InputValidation by inputValidation {

    /**
     * Starts as `Loading` until `collectUserInfos` finishes, and later also receives the save
     * progress and outcome from the account creation flow.
     */
    private val _state = MutableStateFlow<AccountState>(AccountState.Loading)
    val state: StateFlow<AccountState> = _state.asStateFlow()

    /**
     * Holds the typed field values plus `errorList`, where each field has at most one entry
     * because every handler removes that field's old error before adding a new one.
     */
    private val _formState: MutableStateFlow<FormState> = MutableStateFlow(FormState())
    val formState: StateFlow<FormState> = _formState.asStateFlow()

    init {
        collectUserInfos()
    }

    /**
     * `sisCivility` is non-null here, so `validateNotNull` always reports null and this call only
     * clears an earlier civility error.
     */
    fun onCivilityChanged(sisCivility: SisCivility) {
        // Works on a copy so the old list stays intact until the single `update` below writes the
        // new value and errors together.
        val errors = _formState.value.errorList.toMutableList()
        validateNotNull(value = sisCivility) {
            errors.removeIf { it is FieldError.Civility }
            if (it != null) errors.add(FieldError.Civility(it))
        }

        _formState.update {
            it.copy(
                civility = sisCivility,
                errorList = errors.toImmutableList(),
            )
        }
    }

    fun onLastNameChanged(lastName: String) {
        val errors = _formState.value.errorList.toMutableList()
        // The error comes from `validateStr`, so an empty name or disallowed characters replace
        // any earlier last-name error.
        validateString(value = lastName) {
            errors.removeIf { it is FieldError.LastName }
            if (it != null) errors.add(FieldError.LastName(it))
        }

        _formState.update {
            it.copy(
                lastName = lastName,
                errorList = errors.toImmutableList(),
            )
        }
    }

    fun onFirstNameChanged(firstName: String) {
        val errors = _formState.value.errorList.toMutableList()
        validateString(value = firstName) {
            errors.removeIf { it is FieldError.FirstName }
            if (it != null) errors.add(FieldError.FirstName(it))
        }

        _formState.update {
            it.copy(
                firstName = firstName,
                errorList = errors.toImmutableList(),
            )
        }
    }

    fun onBirthDateChanged(birthDate: Date) {
        val errors = _formState.value.errorList.toMutableList()
        // As with civility, a non-null date always clears the birth-date error.
        validateNotNull(value = birthDate) {
            errors.removeIf { it is FieldError.BirthDate }
            if (it != null) errors.add(FieldError.BirthDate(it))
        }

        _formState.update {
            it.copy(
                birthDate = birthDate,
                errorList = errors.toImmutableList(),
            )
        }
    }

    /**
     * `data` is the profile loaded at start, used for the email and to decide whether the
     * connected account needs updating.
     */
    fun onClickContinue(data: AccountState.Data) {
        validateFields(data)
    }

    private fun collectUserInfos() {
        viewModelScope.launch(dispatcherProvider.computation) {
            // Only the first emission is used; if the flow completes without one, or emits null,
            // the user is null and the screen goes to `Error`.
            val user = getUser().firstOrNull() as UserInfo.Default?
            if (user != null) {
                _state.update { AccountState.Data(user) }
                // The whole form is replaced, so errors are cleared and civility keeps the
                // `FormState` default rather than a profile value. The birth date string is parsed
                // as day-month-year, for example "05-03-1990".
                _formState.update {
                    FormState(
                        firstName = user.firstName,
                        lastName = user.lastName,
                        birthDate = user.birthdate?.toDate("dd-MM-yyyy"),
                    )
                }
            } else _state.update { AccountState.Error } // normal state is that user is connected and is not null
        }
    }

    /**
     * Validates all four fields from scratch and replaces the error list, so errors left over from
     * earlier edits disappear.
     */
    private fun validateFields(data: AccountState.Data) {
        val form = _formState.value
        val fieldErrors = mutableListOf<FieldError>()

        validateNotNull(value = form.civility) {
            if (it != null) fieldErrors.add(FieldError.Civility(it))
        }
        validateNotNull(value = form.birthDate) {
            if (it != null) fieldErrors.add(FieldError.BirthDate(it))
        }
        validateString(value = form.firstName) {
            if (it != null) fieldErrors.add(FieldError.FirstName(it))
        }
        validateString(value = form.lastName) {
            if (it != null) fieldErrors.add(FieldError.LastName(it))
        }

        _formState.update { it.copy(errorList = fieldErrors.toImmutableList()) }

        // The null checks repeat what the empty error list implies, but they let the compiler
        // smart-cast the snapshot's fields to the non-null parameter types.
        if (fieldErrors.isEmpty() && form.civility != null && form.firstName != null && form.lastName != null && form.birthDate != null) {
            tryCreateSisAccount(
                civility = form.civility,
                firstName = form.firstName,
                lastName = form.lastName,
                birthDate = form.birthDate,
                accountData = data,
            )
        }
    }

    /**
     * Runs only after the SIS account was created. Changing just the first name from "Jean" to
     * "Jeanne" triggers a network update, while identical values go straight to `Success`. Dates
     * compare by their millisecond value.
     */
    private fun updateUserInfosIfChanged(
        firstName: String,
        lastName: String,
        birthDate: Date,
        data: AccountState.Data,
    ) {
        if (data.firstName != firstName || data.lastName != lastName || data.birthDate != birthDate)
            viewModelScope.launch(dispatcherProvider.computation) {
                // The email is taken unchanged from the loaded profile, because the form does not
                // edit it.
                authenticationRepository.updateUser(
                    request = StifUpdateUserRequest(
                        firstName = firstName,
                        lastName = lastName,
                        email = data.email,
                        birthDate = birthDate.toApiFormat(),
                    ),
                ).branch(
                    onSuccess = { _state.update { AccountSaveState.Success } },
                    onFailure = { _state.update { AccountSaveState.Error.UPDATE_CONNECT_ACCOUNT_KO } },
                )
            }
        else _state.update { AccountSaveState.Success }
    }

    /**
     * Example: a null birth date yields `EMPTY_FIELD`, while any non-null value yields null,
     * meaning no error.
     */
    private fun validateNotNull(value: Any?, onChecked: (TextFieldError?) -> Unit) {
        onChecked(if (value == null) TextFieldError.EMPTY_FIELD else null)
    }

    private fun validateString(value: String?, onChecked: (TextFieldError?) -> Unit) {
        // Any other validation result counts as valid and maps to null.
        val error = when (validateStr(value = value)) {
            ValidationResult.EMPTY_FIELD -> TextFieldError.EMPTY_FIELD
            ValidationResult.UNAUTHORIZED_CHARACTER -> TextFieldError.CHARACTER_UNALLOWED
            ValidationResult.UNAUTHORIZED_SPECIAL_CHARACTER -> TextFieldError.SPECIAL_CHARACTER_UNALLOWED
            else -> null
        }

        onChecked(error)
    }

    private fun tryCreateSisAccount(
        civility: SisCivility,
        firstName: String,
        lastName: String,
        birthDate: Date,
        accountData: AccountState.Data,
    ) {
        viewModelScope.launch(dispatcherProvider.computation) {
            // `Loading` is set before the request so the screen reflects the save in progress.
            _state.update { AccountSaveState.Loading }

            val creationInfos = SisAccountCreationInfos(
                sisCivility = civility,
                firstName = firstName,
                lastName = lastName,
                birthDate = birthDate,
                email = accountData.email,
            )
            // On failure the connected account is never updated, and `state` ends at
            // `CREATE_SIS_ACCOUNT_KO`.
            createSisAccount(creationInfos).branch(
                onSuccess = { updateUserInfosIfChanged(firstName, lastName, birthDate, accountData) },
                onFailure = { _state.update { AccountSaveState.Error.CREATE_SIS_ACCOUNT_KO } },
            )
        }
    }
}
