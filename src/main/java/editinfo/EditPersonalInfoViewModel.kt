/*
 * Loads the user's profile, works out whether it is editable, and publishes a single
 * ProfileEditState stream that starts as loading and becomes either content or an error. Edits
 * arrive through updateField and onPoiSelected, which merge new values into editedInfos, re-run
 * validation on the affected fields and publish a new ProfileContent in FormState.Editing.
 * saveData re-checks every field through commitErrors, switches to Updating, builds an update
 * request from the edited values with fallbacks to the loaded ones, and ends in SuccessUpdate or
 * ErrorUpdate, which resetSaveState then moves on. The public methods take the caller's
 * ProfileContent snapshot and build the next state from it, not from the current flow value.
 */
package editinfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.ActionsList
import app.actions.toActionsList
import app.api.model.AddressRequest
import app.api.model.IdfmUpdateUserRequest
import app.userinfo2.Civility
import app.core.result.CoroutinesDispatcherProvider
import app.form2.FormState
import app.form.validation.FormFieldValidator
import app.form.validation.FormInputId
import app.form.validation.InputError
import app.form.validation.ValidationResult
import app.personalspace.domain.IsUserProfileEditableUseCase
import app.userinfo.consent.UserInfoProvider
import app.userinfo.consent.UserRequestUpdater
import app.util.formatIsoZulu
import app.util.formatWithPattern
import app.util.isNotBlank
import app.util.normalizeForSearch
import app.util.parseIsoZulu
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import personalinfo.EditPersonalInfosDisplayItem
import personalinfo.EditPersonalInfosEditedItem
import personalinfo.UserStatus
import personalinfo.toEditPersonalInfosDisplayItem
import phone.mask.PhoneNumber
import phone.mask.isFrench
import profile.ProfileEditState
import transit.schedule.Place

/**
 * Delegating FormFieldValidator to inputValidation brings validateStr and transformBeforeSave into
 * scope, which toValidationError and saveData call without a qualifier.
 */
class EditPersonalInfoViewModel(
    private val fetchProfile: UserInfoProvider,
    private val isProfileEditable: IsUserProfileEditableUseCase,
    private val updateIdfmUser: UserRequestUpdater,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val inputValidation: FormFieldValidator,
) : ViewModel(), FormFieldValidator by inputValidation {
    /**
     * Holds LoadingState until fetchUserInfos replaces it with ProfileContent or ErrorState; every
     * later change goes through update on this flow.
     */
    private val mutableState: MutableStateFlow<ProfileEditState> =
        MutableStateFlow(ProfileEditState.LoadingState)
    val uiState: StateFlow<ProfileEditState> = mutableState.asStateFlow()


    /**
     * Loading begins as soon as the view model is created, so the first emission the UI sees after
     * LoadingState is the fetch result.
     */
    init {
        fetchUserInfos()
    }


    fun fetchUserInfos() {
        // The fetch and the validation that follows run on the computation dispatcher; each branch
        // replaces the whole state, so calling this again after ErrorState reloads from scratch.
        viewModelScope.launch(dispatcherProvider.computation) {
            when (val result = fetchProfile.getUserInfo()) {
                is Result.Success -> {
                    val userStatus = isProfileEditable(result.data)
                    val infos = result.data.toEditPersonalInfosDisplayItem()
                    // Invalid data that is already stored is flagged at load time, before the user
                    // touches a field.
                    val initialErrorState = collectErrors(infos, userStatus)
                    // Only NOT_LINKED allows editing personal info; every other status also makes
                    // the phone and address fields mandatory in validateInput.
                    val isEditable = userStatus == UserStatus.NOT_LINKED
                    mutableState.update {
                        // Both dataState and editedInfos start as null, meaning nothing has been
                        // edited yet; saveData sends nothing while editedInfos stays null.
                        ProfileEditState.ProfileContent(
                            personalInfoEditable = isEditable,
                            infos = infos,
                            dataState = null,
                            editedInfos = null,
                            errorList = initialErrorState,
                            userStatus = userStatus

                        )
                    }
                }
                is Result.Error -> {
                    mutableState.update { ProfileEditState.ErrorState }
                }
            }
        }
    }

    /**
     * Runs validateInput over every FormInputId entry and keeps only the non-null errors; ids that
     * fall into the else branch never produce one.
     */
    private fun collectErrors(
        userInfos: EditPersonalInfosDisplayItem,
        userStatus: UserStatus
    ): ActionsList<ProfileEditState.InputError> {
        return FormInputId.entries.mapNotNull {
            it.validateInput(userInfos, userStatus)
        }.toActionsList()
    }

    private fun FormInputId.validateInput(
        userInfos: EditPersonalInfosDisplayItem,
        userStatus: UserStatus
    ): ProfileEditState.InputError? {
        // Each branch yields an InputError or null; the mandatory flags passed to
        // toValidationError depend on userStatus and, for address fields, on the other address
        // fields.
        val error = when (this) {
            FormInputId.CIVILITY -> if (userInfos.civility == null) InputError.EMPTY_FIELD else null
            // First and last names are always mandatory, and their character class has no digits,
            // unlike the address fields.
            FormInputId.FIRSTNAME -> toValidationError(
                "[A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']".toRegex(),
                true,
                userInfos.firstName
            )
            FormInputId.LASTNAME -> toValidationError(
                "[A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']".toRegex(),
                true,
                userInfos.lastName
            )
            FormInputId.BIRTHDATE -> {
                val birthdate = userInfos.birthDate
                when {
                    birthdate == null -> InputError.EMPTY_FIELD
                    // The birthdate is formatted to dd/MM/yyyy and parsed back into a LocalDate so
                    // that Period.between can count whole years; someone aged 2 years and 11
                    // months gets years = 2 and so BIRTHDATE_TOO_YOUNG.
                    Period.between(
                        LocalDate.parse(
                            birthdate.formatWithPattern("dd/MM/yyyy"),
                            DateTimeFormatter.ofPattern("dd/MM/yyyy")
                        ),
                        LocalDate.now()
                    ).years < 3 -> InputError.BIRTHDATE_TOO_YOUNG
                    // The comparison is inclusive, so a year of 1900 is too old and 1901 passes.
                    birthdate.formatWithPattern("yyyy").toInt() <= 1900 -> InputError.BIRTHDATE_TOO_OLD
                    else -> null
                }
            }
            // Both phone ids are checked against the same national number, first for allowed
            // characters and then, only if that passes, for the French mobile format, so both ids
            // report the same error.
            FormInputId.PHONE_CODE, FormInputId.MOBILE_NUMBER ->
                toValidationError(
                    "[\\+0-9\\s]".toRegex(),
                    userStatus != UserStatus.NOT_LINKED,
                    userInfos.mobileNumber.nationalNumber
                ) ?: validatePhone(userInfos.mobileNumber, userStatus != UserStatus.NOT_LINKED)
            // Street becomes mandatory as soon as the postal code or the city is filled. For
            // example, a NOT_LINKED user who types only a city gets EMPTY_FIELD on both street and
            // postal code.
            FormInputId.STREET ->
                toValidationError(
                    "[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']".toRegex(),
                    userStatus != UserStatus.NOT_LINKED
                        || !userInfos.postalCode.isBlank()
                        || !userInfos.city.isBlank(),
                    userInfos.street
                )
            // Complements are optional and are only checked for characters when they have content;
            // a blank value never yields an error.
            FormInputId.COMPLEMENT -> if (userInfos.complement.isNotBlank()) {
                toValidationError(
                    "[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']".toRegex(),
                    false,
                    userInfos.complement
                )
            } else {
                null
            }
            FormInputId.COMPLEMENT2 -> if (userInfos.complement2.isNotBlank()) {
                toValidationError(
                    "[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']".toRegex(),
                    false,
                    userInfos.complement2
                )
            } else {
                null
            }
            FormInputId.COMPLEMENT3 -> if (userInfos.complement3.isNotBlank()) {
                toValidationError(
                    "[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']".toRegex(),
                    false,
                    userInfos.complement3
                )
            } else {
                null
            }
            // Postal code accepts digits only and needs at least 5 characters; no maximum is
            // passed.
            FormInputId.POSTAL_CODE -> toValidationError(
                "[0-9]".toRegex(),
                userStatus != UserStatus.NOT_LINKED
                    || !userInfos.street.isBlank()
                    || !userInfos.city.isBlank(),
                userInfos.postalCode,
                minCharacterCount = 5
            )
            FormInputId.CITY -> toValidationError(
                "[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']".toRegex(),
                userStatus != UserStatus.NOT_LINKED
                    || !userInfos.street.isBlank()
                    || !userInfos.postalCode.isBlank(),
                userInfos.city
            )
            else -> null
        }
        // Tags the error with the id it was computed for, which isRelatedError later uses to drop
        // the right entries.
        return error?.let {
            ProfileEditState.InputError(this, it)
        }
    }

    /**
     * Fills the address from the selected place: in infos, missing values become empty strings; in
     * editedInfos, street takes poi.address as is while city and postal code default to "". The
     * complements are left untouched.
     */
    fun onPoiSelected(poi: Place) {
        val state = uiState.value
        if (state is ProfileEditState.ProfileContent) {
            val infos =
                state.infos.copy(
                    street = poi.address ?: "",
                    city = poi.city ?: "",
                    postalCode = poi.zipCode ?: "",
                )
            // On the first edit there is no editedInfos yet, so a new item holding only the three
            // address fields is created.
            val editedState = state.editedInfos?.copy(
                street = poi.address,
                city = poi.city ?: "",
                postalCode = poi.zipCode ?: "",
            ) ?: EditPersonalInfosEditedItem(
                street = poi.address,
                city = poi.city ?: "",
                postalCode = poi.zipCode ?: "",
            )
            // The whole form is revalidated because filling the address changes which address
            // fields are mandatory.
            val initialErrorState = collectErrors(infos, state.userStatus)
            mutableState.update {
                state.copy(
                    infos = infos,
                    editedInfos = editedState,
                    dataState = FormState.Editing(initialErrorState.isEmpty()),
                    errorList = initialErrorState,
                )
            }
        }
    }

    /**
     * Works on the caller's snapshot, so the caller must pass the latest ProfileContent or earlier
     * edits in editedInfos are lost.
     */
    fun updateField(
        dataState: ProfileEditState.ProfileContent,
        inputId: FormInputId,
        newValue: String
    ) {
        // Removes the old errors of the edited field and of its phone or address group, so the
        // revalidation below replaces them instead of adding duplicates.
        val errorListExceptEditedField =
            dataState.errorList.toMutableList().apply { removeIf { isRelatedError(inputId, it) } }
        val editedInfos = dataState.editedInfos ?: EditPersonalInfosEditedItem()
        val newEditedInfos = when (inputId) {
            // Any string other than "M" or "F" sets civility to null.
            FormInputId.CIVILITY ->
                editedInfos.copy(
                    civility = when (newValue) {
                        "M" -> Civility.M
                        "F" -> Civility.F
                        else -> null
                    }
                )
            FormInputId.FIRSTNAME ->
                editedInfos.copy(firstName = newValue)
            FormInputId.LASTNAME ->
                editedInfos.copy(lastName = newValue)
            FormInputId.BIRTHDATE -> {
                val birthdate = newValue.parseIsoZulu()
                editedInfos.copy(birthDate = birthdate)
            }
            // Clearing the street also clears all three complements, so complements are never kept
            // without a street.
            FormInputId.STREET -> if (newValue.isBlank())
                editedInfos.copy(
                    street = "",
                    complement = "",
                    complement2 = "",
                    complement3 = ""
                ) else
                editedInfos.copy(street = newValue)
            FormInputId.COMPLEMENT ->
                editedInfos.copy(complement = newValue)
            FormInputId.COMPLEMENT2 ->
                editedInfos.copy(complement2 = newValue)
            FormInputId.COMPLEMENT3 ->
                editedInfos.copy(complement3 = newValue)
            FormInputId.POSTAL_CODE ->
                editedInfos.copy(postalCode = newValue)
            FormInputId.CITY ->
                editedInfos.copy(city = newValue)
            // Changing the country code keeps the national number, taken from earlier edits or
            // else from the loaded profile.
            FormInputId.PHONE_CODE ->
                editedInfos.copy(
                        mobileNumber = PhoneNumber(
                        newValue,
                        editedInfos.mobileNumber?.nationalNumber
                            ?: dataState.infos.mobileNumber.nationalNumber
                    )
                )
            // Changing the number keeps the country code from earlier edits, then from the loaded
            // profile, and falls back to "" if neither has one.
            FormInputId.MOBILE_NUMBER ->
                editedInfos.copy(
                    mobileNumber = PhoneNumber(
                        editedInfos.mobileNumber?.country?.code
                            ?: dataState.infos.mobileNumber.country?.code
                            ?: "",
                        newValue
                    )
                )

            // These ids leave the edited item as it is, but the state is still revalidated and
            // republished; any id not listed returns without touching the state.
            FormInputId.SAV_MESSAGE, FormInputId.EMAIL, FormInputId.COUNTRY -> editedInfos
            else -> return
        }
        val infos = dataState.infos.merge(newEditedInfos)
        // The three address fields are revalidated together because each one's mandatory flag
        // depends on the others; typing a postal code can create a street error here.
        val newErrorList = when (inputId) {
            FormInputId.STREET, FormInputId.POSTAL_CODE, FormInputId.CITY ->
                errorListExceptEditedField +
                    listOfNotNull(
                        FormInputId.STREET.validateInput(infos, dataState.userStatus),
                        FormInputId.POSTAL_CODE.validateInput(infos, dataState.userStatus),
                        FormInputId.CITY.validateInput(infos, dataState.userStatus)
                    )
            else ->
                errorListExceptEditedField + listOfNotNull(
                    inputId.validateInput(infos, dataState.userStatus)
                )
        }
        val newState = dataState.copy(
            infos = infos,
            editedInfos = newEditedInfos,
            dataState = FormState.Editing(newErrorList.isEmpty()),
            errorList = newErrorList.toActionsList()
        )
        // The new state is built from the passed snapshot, not from the current flow value.
        mutableState.update { newState }
    }

    // Phone fields and address fields share their errors with each other.
    private fun isRelatedError(
        formInputId: FormInputId,
        error: ProfileEditState.InputError
    ) = formInputId == error.inputId
        || listOf(FormInputId.PHONE_CODE, FormInputId.MOBILE_NUMBER).containsAll(listOf(formInputId, error.inputId))
        || listOf(
        FormInputId.STREET,
        FormInputId.CITY,
        FormInputId.POSTAL_CODE
    ).containsAll(listOf(formInputId, error.inputId))

    /**
     * True when every address field is null or empty, which includes a null receiver;
     * whitespace-only values count as not empty here.
     */
    private fun EditPersonalInfosEditedItem?.isAddressBlank(): Boolean {
        return listOf(
            this?.street,
            this?.complement,
            this?.complement2,
            this?.complement3,
            this?.city,
            this?.postalCode,
        ).all { it.isNullOrEmpty() }
    }

    /**
     * True only when some non-null address field has non-whitespace content; a null receiver gives
     * false.
     */
    private fun EditPersonalInfosEditedItem?.hasAddressValue(): Boolean {
        return listOfNotNull(
            this?.street,
            this?.complement,
            this?.complement2,
            this?.complement3,
            this?.city,
            this?.postalCode,
        ).any { it.isNotBlank() }
    }

    /**
     * Moves SuccessUpdate to SavedData and ErrorUpdate back to Editing with its default argument;
     * any other form state is kept.
     */
    fun resetSaveState(dataState: ProfileEditState.ProfileContent) {
        mutableState.update {
            dataState.copy(
                dataState = when (dataState.dataState) {
                    FormState.SuccessUpdate -> FormState.SavedData
                    FormState.ErrorUpdate -> FormState.Editing()
                    else -> dataState.dataState
                }
            )
        }
    }

    fun saveData(dataState: ProfileEditState.ProfileContent) {
        // commitErrors publishes the full error list either way; saving goes ahead only when that
        // list is empty.
        if (commitErrors(dataState)) {
            dataState.editedInfos?.let { editedInfos ->
                mutableState.update {
                    // Updating is published before the request starts, so the UI can show progress
                    // while the coroutine runs.
                    dataState.copy(dataState = FormState.Updating)
                }
                viewModelScope.launch(dispatcherProvider.computation) {
                    // Fields the user never edited are null in the request; name and address parts
                    // are trimmed before transformBeforeSave.
                    val updatedInfos = IdfmUpdateUserRequest(
                        title = editedInfos.civility?.name,
                        firstname = editedInfos.firstName?.trim()?.let { transformBeforeSave(it, FormInputId.FIRSTNAME) },
                        lastname = editedInfos.lastName?.trim()?.let { transformBeforeSave(it, FormInputId.LASTNAME) },
                        birthdate = editedInfos.birthDate?.formatIsoZulu(),
                        address = when {
                            // Edited address: the city is normalized and uppercased, the country
                            // is fixed, and the postal code is sent untrimmed.
                            editedInfos.hasAddressValue() -> editedInfos.street?.trim()
                                ?.let { transformBeforeSave(it, FormInputId.STREET) }
                                .let { street ->
                                    AddressRequest(
                                        street = street,
                                        complement = editedInfos.complement?.trim()
                                            ?.let { transformBeforeSave(it, FormInputId.COMPLEMENT) },
                                        complement2 = editedInfos.complement2?.trim()
                                            ?.let { transformBeforeSave(it, FormInputId.COMPLEMENT2) },
                                        complement3 = editedInfos.complement3?.trim()
                                            ?.let { transformBeforeSave(it, FormInputId.COMPLEMENT3) },
                                        city = editedInfos.city?.trim()?.normalizeForSearch()
                                            ?.uppercase(),
                                        country = "FRANCE",
                                        postalCode = editedInfos.postalCode,
                                    )
                                }
                            // With no address edits, the loaded address is resent, and the country
                            // is "FRANCE" only if the loaded street is not blank.
                            editedInfos.isAddressBlank() -> AddressRequest(
                                street = dataState.infos.street,
                                complement = dataState.infos.complement,
                                complement2 = dataState.infos.complement2,
                                complement3 = dataState.infos.complement3,
                                city = dataState.infos.city,
                                country = if (dataState.infos.street.isNotBlank()) "FRANCE" else "",
                                postalCode = dataState.infos.postalCode,
                            )
                            else -> AddressRequest(
                                street = dataState.infos.street,
                                complement = dataState.infos.complement,
                                complement2 = dataState.infos.complement2,
                                complement3 = dataState.infos.complement3,
                                city = dataState.infos.city,
                                country = "FRANCE",
                                postalCode = dataState.infos.postalCode,
                            )
                        },
                        mobileNumber = editedInfos.mobileNumber?.let { phoneNumber ->
                            when {
                                // A blank national number is sent as an empty string; if the phone
                                // was never edited, the loaded full number is sent.
                                phoneNumber.nationalNumber.isBlank() -> ""
                                else -> phoneNumber.fullNumber
                            }
                        } ?: dataState.infos.mobileNumber.fullNumber
                    )
                    // Both outcomes rebuild from the snapshot taken before Updating, replacing
                    // that intermediate state.
                    when (updateIdfmUser.updateUser(updatedInfos)) {
                        is Result.Success -> {
                            // On success the pending edits are dropped, so a following save sends
                            // nothing until a new edit is made.
                            mutableState.update {
                                dataState.copy(
                                    editedInfos = null,
                                    dataState = FormState.SuccessUpdate
                                )
                            }
                        }
                        is Result.Error -> mutableState.update {
                            // On failure editedInfos is kept, so a retry after resetSaveState
                            // sends the same values.
                            dataState.copy(dataState = FormState.ErrorUpdate)
                        }
                    }
                }
            }
        }
    }

    /**
     * Validates the merged infos for every field and publishes the result, so errors on fields the
     * user never touched also appear when saving.
     */
    private fun commitErrors(dataState: ProfileEditState.ProfileContent): Boolean {
        val newErrors = collectErrors(dataState.infos, dataState.userStatus)
        mutableState.update {
            dataState.copy(errorList = newErrors)
        }
        return newErrors.isEmpty()
    }

    /**
     * A blank number passes when optional. Only numbers that isFrench accepts are format-checked:
     * "+33612345678" passes, while "+33512345678" gives INVALID_INPUT.
     */
    private fun validatePhone(phoneNumber: PhoneNumber, isMandatory: Boolean): InputError? {
        if (!isMandatory && phoneNumber.nationalNumber.isBlank()) return null
        if (phoneNumber.isFrench()) {
            // French mobile numbers: +33 followed by 6 or 7 and eight digits
            val frenchRegex = Regex("\\+33[6-7]{1}[0-9]{8}")
            if (!frenchRegex.matches(phoneNumber.fullNumber)) return InputError.INVALID_INPUT
        }
        return null
    }

    /**
     * Runs validateStr with the given character class and limits, then maps its result to the
     * InputError shown in the form.
     */
    private fun toValidationError(
        regexp: Regex,
        isMandatory: Boolean,
        name: String?,
        maxCharacterCount: Int? = null,
        minCharacterCount: Int? = null
    ): InputError? {
        val validationResult = validateStr(
            regexp,
            isMandatory,
            name,
            maxCharacterCount,
            minCharacterCount
        )
        return when (validationResult) {
            ValidationResult.EMPTY_FIELD -> InputError.EMPTY_FIELD
            ValidationResult.MIN_COUNTER_NOT_REACHED -> InputError.MIN_CHARACTERS_NOT_REACHED
            ValidationResult.UNAUTHORIZED_CHARACTER -> InputError.CHARACTER_UNALLOWED
            ValidationResult.UNAUTHORIZED_SPECIAL_CHARACTER -> InputError.SPECIAL_CHARACTER_UNALLOWED
            else -> null
        }
    }
}
