/*
 * Renders a form for civility, last name, first name and birth date, with two buttons below, from
 * a caller-held UserInfoFormData. The composable keeps no state of its own: each edit goes out
 * through onInputChange as a FormInputId plus a string, and the caller must update formState so
 * the new values show on recomposition. Each field shows the error stored on its own formState
 * entry, and infoEditable switches all four inputs between editable and read-only together.
 */
package app.userinfo.address

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.userinfo2.toGender
import radio.CivilityDefaults
import radio.CivilityRadioGroup
import app.form.FormBirthDateInput
import app.form.FormHintRequestFields
import app.form.validation.FormInputId
import app.form.validation.ValidationResult
import forminput.FormTextInput as ValidationTextInput
import app.resources3.ResourceIds2
import app.resources6.StringIds2
import app.ui.button.primaryButton
import app.ui.button.secondaryButton
import app.util.formatIsoZulu
import cymelio.UserInfoFormData
import java.util.Date

/**
 * checkInput is not called here; it is handed to both text inputs, so the caller decides how the
 * regex, emptiness and length limit are applied.
 */
@Composable
fun UserInfoForm(
        formState: UserInfoFormData,
        checkInput: (regex: Regex, isEmpty: Boolean, value: String, maxLen: Int?) -> ValidationResult,
        onInputChange: (FormInputId, String) -> Unit,
        showDatePicker: (date: Date?, onDateSelected: (Date) -> Unit) -> Unit,
        modifier: Modifier = Modifier,
        onCancel: () -> Unit = {},
        onConfirm: () -> Unit = {}
) {
    Column(
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = modifier.fillMaxWidth()
    ) {
        FormHintRequestFields()
        // The error is passed on as a flag only, true when civility.error is non-null. The last
        // positional argument is the negation of infoEditable. A selection is sent as the new
        // value's name string under CIVILITY.
        CivilityRadioGroup(
                formState.civility.value?.toGender(),
                Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
                CivilityDefaults.valueList,
                formState.civility.error != null,
                isRequired = true,
                !formState.infoEditable
        ) { newCivility ->
            onInputChange(FormInputId.CIVILITY, newCivility.name)
        }

        // The value is cast with as String, so lastName.value must be a non-null String, or the
        // cast throws during composition.
        ValidationTextInput(
                label = stringResource(StringIds2.user_info_lastname),
                value = formState.lastName.value as String,
                inputId = FormInputId.LASTNAME,
                onValueChange = {
                    onInputChange(FormInputId.LASTNAME,it)
                },
                regex = Regex("[A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
                placeholder = "",
                required = true,
                enabled = formState.infoEditable,
                error = formState.lastName.error,
                maxLength = 20,
                singleLine = true,
                checkInput = checkInput
        )

        // This field follows the same rules as the last name field: the same cast, character class
        // and 20-character limit. Only the label, inputId and state entry differ.
        ValidationTextInput(
                label = stringResource(StringIds2.user_info_firstname),
                value = formState.firstName.value as String,
                inputId = FormInputId.FIRSTNAME,
                onValueChange = {
                    onInputChange(FormInputId.FIRSTNAME,it)
                },
                regex = Regex("[A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
                placeholder = "",
                required = true,
                enabled = formState.infoEditable,
                error = formState.firstName.error,
                maxLength = 20,
                singleLine = true,
                checkInput = checkInput
        )

        FormBirthDateInput(
                date = formState.birthDate.value,
                readOnly = !formState.infoEditable,
                showDatePicker = showDatePicker,
                onSelectDate = { onInputChange(FormInputId.BIRTHDATE, it.formatIsoZulu()) },
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
                inputError = formState.birthDate.error,
                isRequired = true,
        )

        Column(
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm))
        ) {
            // The primary-styled button carries the cancel label and calls onCancel, while the
            // secondary-styled button confirms. Both callbacks default to no-ops.
            primaryButton(text = stringResource(ResourceIds2.cancel), onClick = onCancel)
            secondaryButton(text = stringResource(StringIds2.confirm), onClick = onConfirm)
        }
    }
}
