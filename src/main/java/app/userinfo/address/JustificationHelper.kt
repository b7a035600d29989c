/*
 * Renders an address entry form as a stateless composable: every field reads its text and error
 * from formState, and every edit goes up through onInputChange tagged with the field's
 * FormInputId. The parent owns the state, so typed text only appears once the caller writes it
 * back into formState and recomposes. Validation is delegated to the caller's checkInput, which
 * each field gets through a lambda that forwards its four arguments unchanged. Button presses are
 * handed straight to the three click callbacks.
 */
package app.userinfo.address

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import app.ui.button.primaryButton
import app.ui.button.secondaryButton
import app.form.FormHintRequestFields
import cymelio.UserInfoFormData
import app.resources3.ResourceIds2
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.StringIds2
import app.form.validation.FormInputId
import app.form.validation.ValidationResult
import forminput.FormTextInput as ValidationTextInput

@Composable
fun UserAddressForm(
    formState: UserInfoFormData,
    checkInput: (inputRegex: Regex, isMandatory: Boolean, valueToCheck: String, maxLength: Int?) -> ValidationResult,
    onInputChange: (formInputId: FormInputId, value: String) -> Unit,
    onClickSearch: () -> Unit,
    modifier: Modifier = Modifier,
    onSecondaryClick: () -> Unit = {},
    onTertiaryClick: () -> Unit = {},
) {
    // fillMaxWidth is added to the caller's modifier rather than replacing it, so any padding or
    // size the caller passes still applies; every child is separated by the large spacing token.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
        horizontalAlignment = Alignment.Start,
    ) {
        // The search button sits above the fields and only calls onClickSearch; filling the fields
        // from a search result has to happen in the caller through formState.
        primaryButton(
            text = stringResource(StringIds2.searchAddressLabel),
            modifier = Modifier.padding(
                vertical = resolveSpacing(SpacingTokens.spacingXs),
                horizontal = resolveSpacing(SpacingTokens.spacingSm),
            ),
            onClick = onClickSearch,
        )
        FormHintRequestFields()
        // Street is the only mandatory free-text line among the first four fields. Its pattern is
        // a single character class (digits, ASCII letters, a listed set of Unicode-escaped
        // characters, space, hyphen and apostrophe), so it describes one allowed character rather
        // than a whole value. The same pattern and the 38 limit repeat on the three complement
        // fields below.
        ValidationTextInput(
            label = stringResource(StringIds2.streetLabel),
            value = formState.street.value,
            inputId = FormInputId.STREET,
            onValueChange = { value ->
                onInputChange(FormInputId.STREET, value)
            },
            regex = Regex("[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
            required = true,
            maxLength = 38,
            checkInput = { regex, isMandatory, valueToCheck, maxLength ->
                checkInput(regex, isMandatory, valueToCheck, maxLength)
            },
            singleLine = true,
            error = formState.street.error,
        )

        // The format argument 1 fills the shared complement label, so the three complement fields
        // differ only by this number, their FormInputId and their formState property; all three
        // are optional.
        ValidationTextInput(
            label = stringResource(StringIds2.complementLabel, 1),
            value = formState.complement.value,
            inputId = FormInputId.COMPLEMENT,
            onValueChange = { value ->
                onInputChange(FormInputId.COMPLEMENT, value)
            },
            regex = Regex("[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
            required = false,
            maxLength = 38,
            checkInput = { regex, isMandatory, valueToCheck, maxLength ->
                checkInput(regex, isMandatory, valueToCheck, maxLength)
            },
            singleLine = true,
            error = formState.complement.error,
        )

        // Second optional complement line, which passes 2 as the label's format argument.
        ValidationTextInput(
            label = stringResource(StringIds2.complementLabel, 2),
            value = formState.complement2.value,
            inputId = FormInputId.COMPLEMENT2,
            onValueChange = { value ->
                onInputChange(FormInputId.COMPLEMENT2, value)
            },
            regex = Regex("[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
            required = false,
            maxLength = 38,
            checkInput = { regex, isMandatory, valueToCheck, maxLength ->
                checkInput(regex, isMandatory, valueToCheck, maxLength)
            },
            singleLine = true,
            error = formState.complement2.error,
        )

        // Third optional complement line, which passes 3 as the label's format argument.
        ValidationTextInput(
            label = stringResource(StringIds2.complementLabel, 3),
            value = formState.complement3.value,
            inputId = FormInputId.COMPLEMENT3,
            onValueChange = { value ->
                onInputChange(FormInputId.COMPLEMENT3, value)
            },
            regex = Regex("[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
            required = false,
            maxLength = 38,
            checkInput = { regex, isMandatory, valueToCheck, maxLength ->
                checkInput(regex, isMandatory, valueToCheck, maxLength)
            },
            singleLine = true,
            error = formState.complement3.error,
        )

        // minLength and maxLength are both 5, so the field asks for exactly five characters, each
        // matching [0-9]; the number keyboard only changes the on-screen keys and does not filter
        // pasted text. The checkInput lambda's signature has no minimum-length parameter, so only
        // the regex, the required flag, the value and the maximum of 5 reach the caller's check.
        ValidationTextInput(
            label = stringResource(StringIds2.postalCodeLabel),
            value = formState.postalCode.value,
            inputId = FormInputId.POSTAL_CODE,
            onValueChange = { value ->
                onInputChange(FormInputId.POSTAL_CODE, value)
            },
            regex = Regex("[0-9]"),
            required = true,
            maxLength = 5,
            minLength = 5,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
            ),
            checkInput = { regex, isMandatory, valueToCheck, maxLength ->
                checkInput(regex, isMandatory, valueToCheck, maxLength)
            },
            singleLine = true,
            error = formState.postalCode.error,
        )
        // City allows up to 50 characters, unlike the 38 of the street lines.
        // KeyboardCapitalization.Characters only asks the soft keyboard for capitals and does not
        // convert the stored value.
        ValidationTextInput(
            label = stringResource(StringIds2.cityLabel),
            value = formState.city.value,
            maxLength = 50,
            inputId = FormInputId.CITY,
            onValueChange = { value ->
                onInputChange(FormInputId.CITY, value)
            },
            required = true,
            regex = Regex("[0-9A-Za-z\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00ff \\-']"),
            checkInput = { regex, isMandatory, valueToCheck, maxLength ->
                checkInput(regex, isMandatory, valueToCheck, maxLength)
            },
            singleLine = true,
            error = formState.city.error,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Characters,
            ),
        )
        // The action buttons sit in a nested column with their own horizontal padding and the
        // smaller spacing token, so they are spaced more tightly than the fields above.
        Column(
            modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
            horizontalAlignment = Alignment.Start,
        ) {
            // onSecondaryClick and onTertiaryClick default to empty lambdas, so a caller that
            // omits them still gets both buttons, but pressing them does nothing.
            primaryButton(
                text = stringResource(StringIds2.secondaryButtonLabel),
                onClick = onSecondaryClick,
            )
            // This label is read from ResourceIds2, while the other labels come from StringIds2.
            secondaryButton(
                text = stringResource(ResourceIds2.tertiaryButtonLabel),
                onClick = onTertiaryClick,
            )
        }
    }
}
