/*
 * Loads the user's profile when the view model is created, turns it into editable field state, and
 * publishes it through a read-only state flow. Edits from the screen go through updateField, which
 * swaps in a changed copy of the Data state. submitChanges then gathers only the fields whose
 * value differs from the loaded one, adds the user's reason, and hands them to sendWith with the
 * attached files. Both methods do nothing until loading has produced Data, so calls made while
 * still Loading or after Error are dropped.
 */
package sav.infosedit

import android.content.Context
import analytics.FeedbackTracker
import androidx.lifecycle.viewModelScope
import app.actions.ActionsList
import app.core.result.CoroutinesDispatcherProvider
import app.form.validation.FormInputId
import app.form.validation.InputError
import app.form.validation.ValidationResult
import app.personalspace.domain.IsUserProfileEditableUseCase
import app.resources3.ResourceIds2
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import app.sav3.SavFile
import app.userinfo.consent.UserInfoProvider
import app.userinfo2.Civility
import app.userinfo2.IdfmUser
import app.util.formatFullDate
import app.util.parseIsoZulu
import app.util.truncateToDay
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import personalinfo.UserStatus
import sav.infosedit.InfosEditState.Data
import sav.ui.SavViewModel

/**
 * fetchProfile and isProfileEditable are plain constructor parameters used only by init, so they
 * are not kept as properties.
 */
class NlSavInfosEditViewModel(
    fetchProfile: UserInfoProvider,
    isProfileEditable: IsUserProfileEditableUseCase,
    val sdkTagManager: FeedbackTracker,
    private val coroutineDispatcher: CoroutinesDispatcherProvider,
) : SavViewModel() {
    /**
     * Starts as Loading; only the init coroutine moves it to Data or Error.
     */
    private val editState = MutableStateFlow<InfosEditState>(InfosEditState.Loading)
    val stateFlow = editState.asStateFlow()

    /**
     * SAV Type code
     */
    override fun getSavType(): String = SavApiCategory.UPDATE_PERSONAL_INFO.id

    init {
        // Runs off the main thread on the computation dispatcher; MutableStateFlow accepts updates
        // from any thread.
        viewModelScope.launch(coroutineDispatcher.computation) {
            when (val user = fetchProfile.getUserInfo()) {
                is Result.Success -> {
                    // Editing is restricted only when the status is SIG_LINKED; in that mode
                    // updateField records which field was changed last.
                    val canEditAll = isProfileEditable(user.data) != UserStatus.SIG_LINKED
                    editState.update { user.data.toEditState(canEditAll) }
                }
                is Result.Error -> {
                    editState.update { InfosEditState.Error }
                }
            }
        }
    }

    /**
     * For each field, lastEditedInfo is recomputed from that field alone. For example, with
     * canEditAll false and an original first name "Marie", typing "Maria" sets FIRSTNAME, and
     * typing "Marie" again sets it back to null. A later edit to another field that matches its
     * original also clears it. SAV_MESSAGE edits leave it as it was.
     */
    fun updateField(key: FormInputId, value: String) {
        if (editState.value is Data) {
            (editState.value as Data).let {
                // current stays null for unhandled keys or an unusable birth date, and then the
                // state is left unchanged.
                val current = when (key) {
                    FormInputId.CIVILITY -> {
                        // Only the exact strings "M" and "F" map to a civility; any other text
                        // clears it to null.
                        val civility =
                            when (value) {
                                "M" -> Civility.M
                                "F" -> Civility.F
                                else -> null
                            }
                        it.copy(
                            civility =
                                it.civility.copy(
                                    value = civility,
                                ),
                            lastEditedInfo =
                                if (!it.canEditAll && civility != it.civility.originalValue) {
                                    FormInputId.CIVILITY
                                } else {
                                    null
                                },
                        )
                    }
                    FormInputId.FIRSTNAME -> it.copy(
                        firstName =
                            it.firstName.copy(
                                value = value,
                                error = validateName(NAME_REGEX, value),
                            ),
                        lastEditedInfo =
                            if (!it.canEditAll && value != it.firstName.originalValue) {
                                FormInputId.FIRSTNAME
                            } else {
                                null
                            },
                    )
                    FormInputId.LASTNAME -> it.copy(
                        lastName =
                            it.lastName.copy(
                                value = value,
                                error = validateName(NAME_REGEX, value),
                            ),
                        lastEditedInfo =
                            if (!it.canEditAll && value != it.lastName.originalValue) {
                                FormInputId.LASTNAME
                            } else {
                                null
                            },
                    )
                    // The text must parse as an ISO UTC timestamp and is cut to the day, so it
                    // compares equal to the original, which is truncated the same way. If parsing
                    // or truncation gives null, the edit is ignored and the previous date stays.
                    FormInputId.BIRTHDATE -> value.parseIsoZulu()?.let { date ->
                        date.truncateToDay()?.let { day ->
                            it.copy(
                                birthDate =
                                    it.birthDate.copy(
                                        value = day,
                                    ),
                                lastEditedInfo =
                                    if (!it.canEditAll && day != it.birthDate.originalValue) {
                                        FormInputId.BIRTHDATE
                                    } else {
                                        null
                                    },
                            )
                        }
                    }
                    // The reason is stored as typed and does not change lastEditedInfo.
                    FormInputId.SAV_MESSAGE -> it.copy(
                        editRaison = value,
                    )
                    else -> null
                }
                current?.let { editState.value = it }
            }
        }
    }

    /**
     * Formats the changed fields to a map and sends it with the given files.
     */
    fun submitChanges(
        context: Context,
        files: ActionsList<SavFile>,
    ) {
        if (editState.value is Data) {
            (editState.value as Data).let {
                // A non-empty reason and a birth date are both required, even when the date is
                // unchanged; otherwise nothing is sent.
                if (it.editRaison.isNullOrEmpty() || it.birthDate.value == null) return
                val body = mutableMapOf<String, String?>()
                // All FormInputId entries are walked, but only the four profile fields are
                // handled. Each one is added only when its value differs from the value loaded at
                // start.
                FormInputId.entries.forEach { fieldId ->
                    when (fieldId) {
                        FormInputId.CIVILITY -> {
                            if (it.civility.value != it.civility.originalValue) {
                                // Civility is sent as a localized label taken from resources, not
                                // as the enum, and a cleared civility is sent as the "none" label.
                                body[SavApiKey.NEW_CIVILITY.param] =
                                    when (it.civility.value) {
                                        Civility.M -> context.getString(ResourceIds2.section_add_spouses_civility_m)
                                        Civility.F -> context.getString(ResourceIds2.section_add_spouses_civility_f)
                                        else -> context.getString(ResourceIds2.savinfosedit_none)
                                    }
                            }
                        }
                        FormInputId.FIRSTNAME -> {
                            if (it.firstName.value != it.firstName.originalValue) {
                                body[SavApiKey.NEW_FIRST_NAME.param] =
                                    it.firstName.value
                            }
                        }
                        FormInputId.LASTNAME -> {
                            if (it.lastName.value != it.lastName.originalValue) {
                                body[SavApiKey.NEW_LAST_NAME.param] =
                                    it.lastName.value
                            }
                        }
                        FormInputId.BIRTHDATE -> {
                            if (it.birthDate.value != it.birthDate.originalValue) {
                                // The !! cannot fail here, because the earlier check returned when
                                // birthDate.value was null.
                                body[SavApiKey.NEW_BIRTHDAY.param] =
                                    it.birthDate.value!!.formatFullDate()
                            }
                        }
                        else -> {
                        }
                    }
                }
                // With no changed field, nothing is sent, even if a reason was typed.
                if (body.isEmpty()) return
                // The comment is added after the emptiness check so that the reason alone never
                // counts as a change.
                body[SavApiKey.USER_COMMENT.param] = it.editRaison
                // Null values, such as a civility or name edited to null, are sent as empty
                // strings.
                sendWith(body.mapValues { it.value.orEmpty() }.toMutableMap(), files)
            }
        }
    }

    /**
     * Converts the ValidationResult from validateStr into the field's InputError. Every result
     * other than the three mapped ones gives null, which means the field has no error.
     */
    private fun validateName(
        regexp: Regex,
        name: String,
    ) = validateStr(
        regexp = regexp,
        isMandatory = true,
        value = name,
    ).let {
        when (it) {
            ValidationResult.EMPTY_FIELD -> InputError.EMPTY_FIELD
            ValidationResult.UNAUTHORIZED_CHARACTER -> InputError.CHARACTER_UNALLOWED
            ValidationResult.UNAUTHORIZED_SPECIAL_CHARACTER -> InputError.SPECIAL_CHARACTER_UNALLOWED
            else -> null
        }
    }

    /**
     * Because value defaults to originalValue, a freshly loaded state has no changes, and
     * lastEditedInfo and editRaison start null. The birth date is cut to the day so that it
     * matches dates entered in updateField.
     */
    private fun IdfmUser.toEditState(canEditAll: Boolean) = Data(
        civility = InputFieldState(
            civility,
        ),
        firstName =
            InputFieldState(
                firstName,
            ),
        lastName =
            InputFieldState(
                lastName,
            ),
        birthDate =
            InputFieldState(
                birthDate?.truncateToDay(),
            ),
        canEditAll = canEditAll,
    )

    companion object {
        // Space, hyphen and apostrophe; the backslash keeps the hyphen literal inside the
        // character class below.
        private const val NAME_SYMBOLS = " \\-'"
        // A single-character class: ASCII letters, the listed lowercase accented letters, and the
        // symbols above.
        private val NAME_REGEX = Regex("[A-Za-zàâäçéèêëîïôöùûüÿ$NAME_SYMBOLS]")
    }
}
