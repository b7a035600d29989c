/*
 * Renders a form for editing a user's identity details, address and mobile number, driven entirely
 * by a ProfileEditState value. EditPersonalInfoScreen picks what to show from that state, and
 * CardFormEditInfo builds the card of fields. Field values come from state.infos and error
 * messages from state.errorList. Each edit is reported upward as onFieldChanged(state, inputId,
 * value) and nothing here mutates the state, so the caller must supply a new ProfileEditState for
 * an edit to appear. Identity fields follow personalInfoEditable, address and phone requirements
 * follow userStatus, and saving goes through onEdit.
 */
package app.editinfo.components

import personalinfo.UserStatus
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.button.primaryButton
import app.ui.button.TertiaryButton
import civility.CivilitySelector
import civilitydata.CivilityProvider
import app.resources6.StringIds2
import app.util.formatIsoZulu
import design.compose.common.AppIconRes
import designsystem.updateFoldableCard
import app.form.FormBirthDateInput
import formfields.MandatoryFieldsHint
import app.form.validation.FormInputId
import forminput.FormTextInput
import app.form.validation.ValidationResult
import java.util.Date
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import app.ui.loading.LoadingStateView
import profile.ProfileEditState
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import res.StringResources
import app.form2.FormState

/**
 * Top-level screen: chooses between a loader, an empty background on ErrorState, and the editable
 * form. The callbacks are passed straight through to CardFormEditInfo, except onBackClick, which
 * only the cancel button uses.
 */
@Composable
fun EditPersonalInfoScreen(
    state: ProfileEditState,
    checkInput: (regex: Regex, required: Boolean, valueToCheck: String, maxLength: Int?) -> ValidationResult,
    showDatePicker: (date: Date?, onDateSelected: (Date) -> Unit) -> Unit,
    modifier: Modifier = Modifier,
    onFieldChanged: (ProfileEditState.ProfileContent, FormInputId, String) -> Unit = { _, _, _ -> },
    onEdit: (ProfileEditState.ProfileContent) -> Unit = {},
    onInfoClick: () -> Unit = {},
    onAddressClick: () -> Unit = {},
    onBackClick: () -> Unit = {}
) {
    IdfmBackground(modifier = modifier) {
        when (state) {
            // The error state draws nothing inside the background, so any error message must come
            // from elsewhere.
            ProfileEditState.ErrorState -> Unit
            ProfileEditState.LoadingState -> {
                LoadingStateView()
            }
            is ProfileEditState.ProfileContent -> {
                // The crossfade is keyed on a Boolean, not on the whole state, so it animates only
                // when the form enters or leaves FormState.Updating. Field edits in other form
                // states recompose without a fade.
                Crossfade(
                    targetState = state.dataState == FormState.Updating,
                    label = "EditPersonalInfoScreenAnimation"
                ) { isSaving ->
                    if (isSaving) {
                        LoadingStateView()
                    } else {
                        // The padding comes after verticalScroll, so it is applied inside the
                        // scrolling content and scrolls with it, while the navigation bar inset
                        // stays outside.
                        Column(
                            modifier = Modifier
                                .navigationBarsPadding()
                                .verticalScroll(rememberScrollState())
                                .padding(SpacingTokens.spacingLg.resolveSpacing())
                        ) {
                            CardFormEditInfo(
                                state = state,
                                checkInput = checkInput,
                                showDatePicker = showDatePicker,
                                onInfoClick = onInfoClick,
                                onFieldChanged = onFieldChanged,
                                onEdit = onEdit,
                                onAddressClick = onAddressClick
                            )
                            // Cancel sits below the card and only calls onBackClick; it does not
                            // reset any field.
                            TertiaryButton(
                                text = stringResource(StringResources.cancel),
                                modifier = Modifier.fillMaxWidth(),
                                onClick = onBackClick
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Informational row shown when identity fields are locked: an info icon, a message, and an arrow
 * button that calls onClick, with a divider along the bottom edge.
 */
@Composable
private fun NotEditableInfo(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.padding(
                top = SpacingTokens.spacingXs.resolveSpacing(),
                bottom = SpacingTokens.spacingMd.resolveSpacing()
            )
        ) {
            Image(
                painter = painterResource(AppIconRes.info),
                contentDescription = null
            )
            // weight(1f) gives the text column all width left after the icon, so long messages
            // wrap instead of pushing the row wider.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = SpacingTokens.spacingMd.resolveSpacing())
            ) {
                Text(
                    text = stringResource(StringResources.notEditableInfo),
                    style = MaterialTheme.typography.body2
                )
                // Zero horizontal content padding keeps the arrow aligned with the start of the
                // message text above it.
                TextButton(
                    onClick = onClick,
                    contentPadding = PaddingValues(horizontal = 0.dp)
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null
                    )
                }
            }
        }
        // The divider is aligned inside the Box rather than placed in the Row, so it overlays the
        // bottom of the row; the Row's bottom padding keeps it clear of the button.
        Divider(modifier = Modifier.align(Alignment.BottomCenter))
    }
}

/**
 * Builds the card's fields in a fixed order: title, civility, last and first name, birth date, the
 * locked-info row, address button, address fields, a fixed country, phone, then save. Every field
 * reads its value from state.infos and its error from state.errorList. Every change is forwarded
 * with the same state snapshot that was rendered.
 */
@Composable
private fun CardFormEditInfo(
    state: ProfileEditState.ProfileContent,
    checkInput: (regex: Regex, required: Boolean, valueToCheck: String, maxLength: Int?) -> ValidationResult,
    showDatePicker: (date: Date?, onDateSelected: (Date) -> Unit) -> Unit,
    modifier: Modifier = Modifier,
    onInfoClick: () -> Unit = {},
    onFieldChanged: (ProfileEditState.ProfileContent, FormInputId, String) -> Unit = { _, _, _ -> },
    onEdit: (ProfileEditState.ProfileContent) -> Unit = {},
    onAddressClick: () -> Unit = {}
) {
    // The controller can be null when no software keyboard is available, which is why the save
    // handler calls hide() through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The receiver is the field whose errors are shown and whose changes are reported.
    @Composable
    fun FormInputId.ToFormTextInput(
        label: String,
        value: String,
        regex: Regex,
        inputId: FormInputId,
        maxLength: Int? = null,
        minLength: Int? = null,
        required: Boolean = false,
        enabled: Boolean = true,
        clearable: Boolean = true,
        keyboardOptions: KeyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
        keyboardActions: KeyboardActions = KeyboardActions()
    ) {
        // Takes the first error whose inputId matches the receiver; a null result means the field
        // shows no error. The receiver is used here and in onValueChange, while the inputId
        // parameter is passed to FormTextInput; every call in this function passes the same id for
        // both.
        val inputError = state.errorList.find { it.inputId == this }?.error
        // validateOnChange is on, so checkInput runs as the user types, using this field's regex,
        // required flag and maxLength.
        FormTextInput(
            label = label,
            value = value,
            inputId = inputId,
            onValueChange = { onFieldChanged(state, this, it) },
            regex = regex,
            isPassword = false,
            placeholder = "",
            required = required,
            enabled = enabled,
            error = inputError,
            maxLength = maxLength,
            minLength = minLength,
            validateOnChange = true,
            clearable = clearable,
            checkInput = { regex, required, valueToCheck, maxLength ->
                checkInput(regex, required, valueToCheck, maxLength)
            },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions
        )
    }

    // The card wraps both the identity section and the address section, so they fold and unfold
    // together.
    updateFoldableCard(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing()),
            modifier = Modifier.padding(vertical = SpacingTokens.spacingMd.resolveSpacing())
        ) {
            Text(
                text = stringResource(StringResources.editPersonalInfoTitle),
                modifier = Modifier.padding(horizontal = SpacingTokens.spacingMd.resolveSpacing()),
                style = MaterialTheme.typography.h6
            )
            // The mandatory-fields hint for the identity section appears only when those fields
            // can be edited, since locked fields cannot be completed anyway.
            if (state.personalInfoEditable) {
                MandatoryFieldsHint()
            }
            // The selector is flagged as an error when any CIVILITY entry exists in errorList. The
            // chosen option's name string is what gets reported, not the option object.
            CivilitySelector(
                selected = state.infos.civility,
                modifier = Modifier.padding(horizontal = SpacingTokens.spacingMd.resolveSpacing()),
                options = CivilityProvider.options,
                isError = state.errorList.any { it.inputId == FormInputId.CIVILITY },
                enabled = state.personalInfoEditable,
                readOnly = !state.personalInfoEditable,
                onSelect = { onFieldChanged(state, FormInputId.CIVILITY, it.name) }
            )
            // Last name is a single-character-class regex with a 20-character limit. It is
            // required and enabled only while personal info is editable, and has no clear button.
            FormInputId.LASTNAME.ToFormTextInput(
                label = stringResource(StringIds2.lastName),
                value = state.infos.lastName,
                regex = Regex("[A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
                inputId = FormInputId.LASTNAME,
                maxLength = 20,
                required = state.personalInfoEditable,
                enabled = state.personalInfoEditable,
                clearable = false
            )
            FormInputId.FIRSTNAME.ToFormTextInput(
                label = stringResource(StringIds2.firstName),
                value = state.infos.firstName,
                regex = Regex("[A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
                inputId = FormInputId.FIRSTNAME,
                maxLength = 20,
                required = state.personalInfoEditable,
                enabled = state.personalInfoEditable,
                clearable = false
            )
            // The picked Date is converted with formatIsoZulu before reporting, so onFieldChanged
            // always receives a string. isRequired stays true even when the field is read-only.
            FormBirthDateInput(
                date = state.infos.birthDate,
                readOnly = !state.personalInfoEditable,
                isRequired = true,
                showDatePicker = showDatePicker,
                onSelectDate = { onFieldChanged(state, FormInputId.BIRTHDATE, it.formatIsoZulu()) },
                modifier = Modifier.padding(horizontal = SpacingTokens.spacingMd.resolveSpacing()),
                inputError = state.errorList.firstOrNull { it.inputId == FormInputId.BIRTHDATE }?.error,
                isEnabled = state.personalInfoEditable
            )
            // Shown in place of the identity hint: when personalInfoEditable is false, the user
            // gets this row, and tapping its arrow calls onInfoClick.
            if (!state.personalInfoEditable) {
                NotEditableInfo(onClick = onInfoClick)
            }
            // Address action button. It uses a fixed 16.dp padding rather than a spacing token, so
            // it does not follow token changes.
            primaryButton(
                text = stringResource(StringIds2.addressAction),
                modifier = Modifier.padding(16.dp),
                onClick = onAddressClick
            )
            // This hint is shown unconditionally, because address fields stay editable regardless
            // of personalInfoEditable.
            MandatoryFieldsHint()
            // Street is required for every userStatus except NOT_LINKED. It keeps the default
            // enabled and clearable settings, so it is always editable.
            FormInputId.STREET.ToFormTextInput(
                label = stringResource(StringIds2.street),
                value = state.infos.street,
                regex = Regex("[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
                inputId = FormInputId.STREET,
                maxLength = 38,
                required = state.userStatus != UserStatus.NOT_LINKED
            )
            // Complement fields are enabled only when a street is filled in.
            val hasStreet = state.infos.street.isNotEmpty()
            // A null complement is shown as an empty string. With an empty street all three
            // complements are disabled, for example street "" makes hasStreet false. None of the
            // complements is ever required.
            FormInputId.COMPLEMENT.ToFormTextInput(
                label = stringResource(StringIds2.addressComplement, 1),
                value = state.infos.complement ?: "",
                regex = Regex("[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
                inputId = FormInputId.COMPLEMENT,
                maxLength = 38,
                enabled = hasStreet
            )
            FormInputId.COMPLEMENT2.ToFormTextInput(
                label = stringResource(StringIds2.addressComplement, 2),
                value = state.infos.complement2 ?: "",
                regex = Regex("[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
                inputId = FormInputId.COMPLEMENT2,
                maxLength = 38,
                enabled = hasStreet
            )
            FormInputId.COMPLEMENT3.ToFormTextInput(
                label = stringResource(StringIds2.addressComplement, 3),
                value = state.infos.complement3 ?: "",
                regex = Regex("[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
                inputId = FormInputId.COMPLEMENT3,
                maxLength = 38,
                enabled = hasStreet
            )
            // Setting both minLength and maxLength to 5 means only exactly five characters pass,
            // each matching the digit-only regex. The decimal keyboard restricts entry on the
            // device side as well.
            FormInputId.POSTAL_CODE.ToFormTextInput(
                label = stringResource(StringIds2.postalCode),
                value = state.infos.postalCode,
                regex = Regex("[0-9]"),
                inputId = FormInputId.POSTAL_CODE,
                maxLength = 5,
                minLength = 5,
                required = state.userStatus != UserStatus.NOT_LINKED,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
            )
            // Character capitalization makes the keyboard suggest upper case for the whole city
            // name; the limit is 50.
            FormInputId.CITY.ToFormTextInput(
                label = stringResource(StringIds2.city),
                value = state.infos.city,
                regex = Regex("[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
                inputId = FormInputId.CITY,
                maxLength = 50,
                required = state.userStatus != UserStatus.NOT_LINKED,
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters)
            )
            // Country is display-only: it always shows the default country string, is disabled,
            // and ignores changes. It never reads errorList and is never reported through
            // onFieldChanged.
            FormTextInput(
                label = stringResource(StringIds2.country),
                value = stringResource(StringResources.defaultCountry),
                inputId = FormInputId.COUNTRY,
                onValueChange = {},
                regex = Regex(""),
                isPassword = false,
                required = true,
                enabled = false
            )
            // One error slot covers both parts of the number: the first errorList entry for either
            // PHONE_CODE or MOBILE_NUMBER is shown. The input is disabled for SIG_LINKED users and
            // required for every status except NOT_LINKED. The component supplies which id
            // changed.
            PhoneNumberInput(
                phoneNumber = state.infos.mobileNumber,
                error = state.errorList.firstOrNull {
                    listOf(FormInputId.PHONE_CODE, FormInputId.MOBILE_NUMBER).contains(it.inputId)
                }?.error,
                required = state.userStatus != UserStatus.NOT_LINKED,
                enabled = state.userStatus != UserStatus.SIG_LINKED,
                checkInput = checkInput,
                onValueChange = { inputId, value -> onFieldChanged(state, inputId, value) }
            )
            // Keyed on dataState alone, because that is the only input. The button is enabled only
            // in FormState.Editing with saveEnable set, and disabled in every other form state.
            val isSaveEnabled = remember(state.dataState) {
                state.dataState.let { it is FormState.Editing && it.saveEnable }
            }
            // The keyboard is hidden before onEdit so it does not cover the loader shown once the
            // state moves to Updating. onEdit receives the snapshot rendered here, including any
            // values the caller has already applied.
            primaryButton(
                text = stringResource(StringResources.save),
                modifier = Modifier.padding(
                    vertical = SpacingTokens.spacingSm.resolveSpacing(),
                    horizontal = SpacingTokens.spacingMd.resolveSpacing()
                ),
                enabled = isSaveEnabled,
                onClick = {
                    keyboardController?.hide()
                    onEdit(state)
                }
            )
        }
    }
}
