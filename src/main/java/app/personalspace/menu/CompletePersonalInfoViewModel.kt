/*
 * Runs a form that asks a user to complete missing profile fields and consents. It publishes the
 * form as a StateFlow of InputState and a one-shot close signal as a SharedFlow. Unless isMM12Web
 * is set, it loads the profile on creation, works out which inputs are missing and publishes a
 * Data state. After that, updateInputValue and updateConsent lay edits over the loaded values and
 * revalidate. submitForm validates, checks enrollment, enrolls if needed, sends the edited fields
 * and then the consents, with each step launched on the computation dispatcher and ending in
 * SuccessUpdate or ErrorUpdate.
 */
package app.personalspace.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.userinfo2.Civility
import com.calberio.core.utilities.result.Result
import app.util.formatIsoZulu
import app.core.result.CoroutinesDispatcherProvider
import app.notification.AvailabilityChecker
import app.notification.Refresher
import app.form.validation.FormFieldValidator
import app.form.validation.InputError
import app.form.validation.ValidationResult
import input.InputId
import app.form2.FormState
import app.state3.InputState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import personalinfo.CompletePersonalInfoItem
import personalinfo.EditedCompletePersonalInfoItem
import personalinfo.isEmpty
import personalinfo.toCompletePersonalInfoItem
import app.api.model.IdfmUpdateUserRequest
import app.userinfo.consent.UpdateLess15YoConsentsUseCase
import app.userinfo.consent.UpdateUserConsentsUseCase
import app.userinfo.consent.UserInfoProvider
import app.userinfo.consent.UserRequestUpdater
import app.userinfo2.ConsentType
import app.userinfo2.UserConsent
import app.util.isOlderThanYears
import app.util.parseIsoZulu
import app.util.replaceWhere

/**
 * Field validation is delegated to inputValidation, so validateStr, used in validateTextField,
 * comes from that object.
 */
class CompletePersonalInfoViewModel(
    private val fetchProfile: UserInfoProvider,
    private val updateIdfmUser: UserRequestUpdater,
    private val updateUserConsentsUseCase: UpdateUserConsentsUseCase,
    private val updateLess15YoConsentsUseCase: UpdateLess15YoConsentsUseCase,
    private val getEnrollmentStatus: AvailabilityChecker,
    private val pushEnroll: Refresher,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val isMM12Web: Boolean,
    val personalInfosUrl: String,
    inputValidation: FormFieldValidator
) : ViewModel(), FormFieldValidator by inputValidation {

    /**
     * Emits once per fetchAndClose, after the profile refresh; with no replay, an emission made
     * while nothing collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<Unit>()
    val events: SharedFlow<Unit> = mutableEvents.asSharedFlow()

    /**
     * Starts as Loading, becomes Data or Error when loadUserInfo finishes, and goes back to
     * Loading on retryLoad.
     */
    private val mutableState = MutableStateFlow<InputState>(InputState.Loading)
    val state: StateFlow<InputState> = mutableState.asStateFlow()

    fun isMM12WebEnabled() = isMM12Web

    /**
     * When isMM12Web is true no profile is loaded here, so state stays Loading unless retryLoad is
     * called.
     */
    init {
        if (!isMM12Web) {
            loadUserInfo()
        }
    }

    /**
     * Reached only when the enrollment check reported false; a successful refresh continues the
     * save, and any other Result ends it with ErrorUpdate on the state given to submitForm.
     */
    private fun callEnroll(state: InputState.Data) {
        viewModelScope.launch(dispatcherProvider.computation) {
            when (pushEnroll.refresh()) {
                is Result.Success -> {
                    updateUserData(state)
                }
                else -> {
                    mutableState.update { state.copy(dataState = FormState.ErrorUpdate) }
                }
            }
        }
    }

    /**
     * First asynchronous step of submitForm: true means updateUserData runs at once, false means
     * enrollment is pushed first, and a failed check stops the save.
     */
    private fun checkEnrollAndSave(state: InputState.Data) {
        viewModelScope.launch(dispatcherProvider.computation) {
            when (val enrollStatus = getEnrollmentStatus.check()) {
                is Result.Success -> {
                    if (!enrollStatus.data) {
                        callEnroll(state)
                    } else {
                        updateUserData(state)
                    }
                }
                else -> {
                    mutableState.update { state.copy(dataState = FormState.ErrorUpdate) }
                }
            }

        }

    }

    /**
     * The refresh result is ignored, so the close event is emitted even when the fetch fails.
     */
    fun fetchAndClose() {
        viewModelScope.launch(dispatcherProvider.computation) {
            fetchProfile.getUserInfo()
            mutableEvents.emit(Unit)
        }
    }

    /**
     * Returns null when the field passes and CONSENTS never fails; civility and birth date are
     * only checked for presence, while both names go through validateTextField as mandatory.
     */
    private fun validateField(inputId: InputId, formData: CompletePersonalInfoItem): InputState.FieldError? {
        val error = when (inputId) {
            InputId.CIVILITY -> formData.civility.let { if (it == null) InputError.EMPTY_FIELD else null }
            InputId.FIRSTNAME -> validateTextField(Regex(REGEX_NAME), true, formData.firstName)
            InputId.LASTNAME -> validateTextField(Regex(REGEX_NAME), true, formData.lastName)
            InputId.BIRTHDATE -> formData.birthDate.let { if (it == null) InputError.EMPTY_FIELD else null }
            InputId.CONSENTS -> null
        }
        return error?.let { InputState.FieldError(inputId, it) }
    }

    /**
     * Yields at most one error per active input, in activeInputs order; inputs that are not active
     * are never checked.
     */
    private fun validateActiveInputs(activeInputs: ImmutableList<InputId>, updateForm: CompletePersonalInfoItem) =
        activeInputs.mapNotNull { validateField(it, updateForm)
        }.toImmutableList()

    /**
     * Publishes errorList even when it is empty, which clears errors from an earlier attempt.
     */
    private fun isFormValid(state: InputState.Data): Boolean {
        val result = validateActiveInputs(state.activeInputs, state.infos)
        mutableState.update {
            state.copy(
                errorList = result
            )
        }
        return result.isEmpty()
    }

    private fun loadUserInfo() {
        viewModelScope.launch(dispatcherProvider.computation) {
            when (val result = fetchProfile.getUserInfo()) {
                is Result.Success -> {
                    val user = result.data
                    mutableState.update {
                        val activeConsents =
                            listOf(
                                ConsentType.AGREE_COMMERCIAL_COMMUNICATION,
                                ConsentType.DONT_AGREE_INSTITUTIONAL_COMMUNICATION
                            )
                        // Example: a user with civility and both names, no birth date and no
                        // consents yields only BIRTHDATE, because CONSENTS also needs a known
                        // birth date for which isOlderThanYears(15) holds.
                        val missingInfos = InputId.values().mapNotNull { id ->
                            val birthDate = user.birthDate

                            when (id) {
                                InputId.CIVILITY -> if (user.civility == null) id else null
                                InputId.LASTNAME -> if (user.lastName.isEmpty()) id else null
                                InputId.FIRSTNAME -> if (user.firstName.isEmpty()) id else null
                                InputId.BIRTHDATE -> if (birthDate == null) id else null
                                InputId.CONSENTS -> if (
                                    user.consents.isEmpty() && birthDate != null && birthDate.isOlderThanYears(MINIMUM_AGE_REQUIRED)
                                ) id else null
                            }
                        }

                        // Only these two consent types are turned into form items.
                        val infos = user.toCompletePersonalInfoItem(activeConsents)
                        // With nothing missing the form opens directly in SuccessUpdate;
                        // hasOnlyMissingConsents is true only when CONSENTS is the single missing
                        // input.
                        InputState.Data(
                            infos = infos,
                            hasOnlyMissingConsents = missingInfos.size == 1 && missingInfos.contains(InputId.CONSENTS),
                            activeInputs = missingInfos.toImmutableList(),
                            dataState = if (missingInfos.isEmpty()) FormState.SuccessUpdate else FormState.SavedData
                        )
                    }
                }

                else -> mutableState.update { InputState.Error }
            }
        }
    }

    /**
     * Does nothing when the given list has no consent of type id or the current state is not Data;
     * the edit is based on the list passed in, not on the consents in the state.
     */
    fun updateConsent(consents: ImmutableList<UserConsent>, id: ConsentType, newValue: Boolean) {
        consents.firstOrNull { it.type == id }?.let { consent ->
            mutableState.update { currentState ->
                val dataState = currentState as? InputState.Data ?: return@update currentState
                val editedConsents = consents.replaceWhere(
                    consent.copy(isApproved = newValue)
                ) { it.type == id }

                val infos = dataState.infos.copy(consents = editedConsents.toImmutableList())
                val errors = validateActiveInputs(dataState.activeInputs, infos)

                // The Editing flag is true when no active input has an EMPTY_FIELD error; other
                // error types do not make it false.
                dataState.copy(
                    infos = infos,
                    dataState = FormState.Editing(errors.all { it.type != InputError.EMPTY_FIELD })
                )
            }
        }
    }

    fun updateInputValue(state: InputState.Data, inputId: InputId, newValue: String) {
        // The old error for this input is dropped and added back below only if the new value still
        // fails, while errors for other inputs are kept.
        val errors = state.errorList.toMutableList().apply { removeIf { it.inputId == inputId } }
        var activeInputs = state.activeInputs
        var editedInfos = state.editedInfos

        when (inputId) {
            InputId.CIVILITY -> {
                // Any value other than "M" or "F" stores null, which mergeFormData treats as no
                // edit, so the loaded civility is kept.
                val civility = when (newValue) {
                    "M" -> Civility.M
                    "F" -> Civility.F
                    else -> null
                }
                editedInfos = editedInfos.copy(civility = civility)
            }
            InputId.FIRSTNAME -> {
                editedInfos = editedInfos.copy(firstName = newValue)
            }
            InputId.LASTNAME -> {
                editedInfos = editedInfos.copy(lastName = newValue)
            }
            InputId.BIRTHDATE -> {
                // A date that cannot be parsed becomes null; the merge then keeps the loaded date,
                // but CONSENTS is still removed below.
                val parseDate = newValue.parseIsoZulu()
                editedInfos = editedInfos.copy(birthDate = parseDate)

                // Example: a parsed date for which isOlderThanYears(15) holds adds CONSENTS once
                // and never twice; any other date removes it, so consents are asked only under the
                // age rule.
                val minimumAgeForUpdate =
                    if (parseDate != null && parseDate.isOlderThanYears(MINIMUM_AGE_REQUIRED)) {
                        if (!activeInputs.contains(InputId.CONSENTS)) {
                            activeInputs + InputId.CONSENTS
                        } else {
                            activeInputs
                        }
                    } else {
                        activeInputs.filterNot { it == InputId.CONSENTS }
                    }

                activeInputs = minimumAgeForUpdate.toImmutableList()
            }
            InputId.CONSENTS -> Unit
        }

        // Edited values take priority, and a null edit falls back to the loaded value.
        val updatedData = mergeFormData(state.infos, editedInfos)
        val error = validateField(inputId, updatedData)

        // The new error is added after the old one was removed, so each input has at most one
        // entry.
        error?.run { errors.add(this) }
        // hasOnlyMissingConsents is recomputed from the activeInputs produced by this edit.
        mutableState.update {
            state.copy(
                infos = updatedData,
                activeInputs = activeInputs,
                hasOnlyMissingConsents = (activeInputs.size == 1) && activeInputs.contains(InputId.CONSENTS),
                editedInfos = editedInfos,
                dataState = FormState.Editing(
                    validateActiveInputs(state.activeInputs, updatedData).all { it.type != InputError.EMPTY_FIELD }
                ),
                errorList = errors.toImmutableList()
            )
        }
    }

    /**
     * The profile refresh is launched on its own and not awaited, so SuccessUpdate is published
     * straight away whatever the refresh returns.
     */
    private fun onSuccessUpdate(state: InputState.Data) {
        viewModelScope.launch(dispatcherProvider.computation) {
            fetchProfile.getUserInfo()
        }
        mutableState.update { state.copy(dataState = FormState.SuccessUpdate) }
    }

    /**
     * Setting Loading first takes the screen out of Error while the reload runs.
     */
    fun retryLoad() {
        mutableState.update { InputState.Loading }
        loadUserInfo()
    }

    /**
     * An invalid form stops after its errors are published; otherwise Updating is shown and the
     * asynchronous chain starts.
     */
    fun submitForm(state: InputState.Data) {
        if (!isFormValid(state)) return
        mutableState.update { state.copy(dataState = FormState.Updating) }
        checkEnrollAndSave(state)
    }

    private suspend fun updateConsentsIfNeeded(state: InputState.Data) {
        // True when the user is younger than the minimum age, who gets the dedicated consents update
        val minimumAgeForUpdate = state.infos.birthDate?.let { !it.isOlderThanYears(MINIMUM_AGE_REQUIRED) } ?: false
        // Example: if the birth date fails isOlderThanYears(15), the dedicated use case runs with
        // no arguments even when CONSENTS is not active. If CONSENTS is active and the age check
        // passes, the form's consents are sent. If neither holds, success is reached without a
        // call, and a null birth date counts as not below the age.
        val result = when {
            state.activeInputs.contains(InputId.CONSENTS) || minimumAgeForUpdate -> {
                if (minimumAgeForUpdate) {
                    updateLess15YoConsentsUseCase()
                } else {
                    updateUserConsentsUseCase(consents = state.infos.consents)
                }
            }
            else -> {
                // Returning here skips the result check below, since no call was made.
                onSuccessUpdate(state)
                return
            }
        }

        if (result is Result.Success) {
            onSuccessUpdate(state)
        } else {
            mutableState.update { state.copy(dataState = FormState.ErrorUpdate) }
        }
    }

    /**
     * User fields go first and consents only after that update succeeds, so a failed profile
     * update leaves consents unsent.
     */
    private fun updateUserData(state: InputState.Data) {
        viewModelScope.launch(dispatcherProvider.computation) {
            // Inside run, editedInfos is state.editedInfos; the named argument selects the private
            // suspend function below, which skips the request when nothing was edited.
            val result = state.run { updateIdfmUser(editedInfos = editedInfos) }

            if (result is Result.Success) {
                updateConsentsIfNeeded(state)
            } else {
                mutableState.update { state.copy(dataState = FormState.ErrorUpdate) }
            }
        }
    }

    /**
     * Consents are always taken from formData, since edited items carry no consents.
     */
    private fun mergeFormData(
        formData: CompletePersonalInfoItem,
        editedItem: EditedCompletePersonalInfoItem
    ): CompletePersonalInfoItem = CompletePersonalInfoItem(
        civility = editedItem.civility ?: formData.civility,
        firstName = editedItem.firstName ?: formData.firstName,
        lastName = editedItem.lastName ?: formData.lastName,
        birthDate = editedItem.birthDate ?: formData.birthDate,
        consents = formData.consents
    )

    /**
     * The title is the Civility enum name, and birthDate is sent in ISO form (UTC). Null
     * fields are passed as null.
     */
    private suspend fun updateIdfmUser(editedInfos: EditedCompletePersonalInfoItem): Result<Unit> =
        if (editedInfos.isEmpty) {
            // With no edits there is nothing to send; returning success still lets the consents
            // step run.
            Result.success(Unit)
        } else {
            updateIdfmUser.updateUser(
                IdfmUpdateUserRequest(
                    title = editedInfos.civility?.name,
                    firstname = editedInfos.firstName,
                    lastname = editedInfos.lastName,
                    birthdate = editedInfos.birthDate?.formatIsoZulu()
                )
            )
        }

    /**
     * Maps the validator's result onto form errors; any other result, including a pass, gives
     * null.
     */
    private fun validateTextField(regexp: Regex, isMandatory: Boolean, name: String?): InputError? =
        when (validateStr(regexp, isMandatory, name)) {
            ValidationResult.EMPTY_FIELD -> InputError.EMPTY_FIELD
            ValidationResult.UNAUTHORIZED_CHARACTER -> InputError.CHARACTER_UNALLOWED
            ValidationResult.UNAUTHORIZED_SPECIAL_CHARACTER -> InputError.SPECIAL_CHARACTER_UNALLOWED
            else -> null
        }

    /**
     * REGEX_NAME is passed to validateStr for both names. MINIMUM_AGE_REQUIRED drives the CONSENTS
     * rule at load time, on birth-date edits, and the choice of consent update.
     */
    private companion object {
        const val REGEX_NAME =
            "[A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"
        const val MINIMUM_AGE_REQUIRED = 15
    }

}
