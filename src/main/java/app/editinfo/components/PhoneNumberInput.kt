/*
 * Composes a phone number field from two parts that report separately: a dropdown of Country
 * entries and a text field for the national number. Neither part keeps the value. Each change goes
 * out through onValueChange under its FormInputId, and the caller passes the updated PhoneNumber
 * back in so both parts redraw.
 */
package app.editinfo.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.form.validation.FormInputId
import app.form.validation.InputError
import app.form.validation.ValidationResult
import forminput.FormTextInput
import phone.mask.Country
import phone.mask.PhoneNumber
import res.StringResources

/**
 * The country code picker and the national number of a phone number. A picked country is reported
 * under PHONE_CODE with its dialling code, the typed number under MOBILE_NUMBER.
 */
@Composable
fun PhoneNumberInput(
    phoneNumber: PhoneNumber,
    error: InputError?,
    required: Boolean,
    enabled: Boolean,
    checkInput: (regex: Regex, required: Boolean, valueToCheck: String, maxLength: Int?) -> ValidationResult,
    onValueChange: (FormInputId, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.Bottom) {
        // One error covers both parts, so the picker turns red whenever error is set, even if it
        // concerns the typed number. Only country.code reaches onValueChange, not the Country
        // itself.
        CountriesSpinner(Modifier, error != null, phoneNumber.country, enabled) { country ->
            onValueChange(FormInputId.PHONE_CODE, country.code)
        }
        // The pattern is a single character class of digits, plus sign and whitespace. It is
        // handed to FormTextInput together with checkInput, with validateOnChange set.
        FormTextInput(
            label = stringResource(StringResources.mobileNumberLabel),
            value = phoneNumber.nationalNumber,
            inputId = FormInputId.MOBILE_NUMBER,
            onValueChange = { onValueChange(FormInputId.MOBILE_NUMBER, it) },
            regex = Regex("[\\+0-9\\s]"),
            isPassword = false,
            required = required,
            enabled = enabled,
            error = error,
            validateOnChange = true,
            checkInput = checkInput,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        )
    }
}

/**
 * The country of a phone number, with its dialling code; tapping it lists the other countries.
 */
@Composable
fun CountriesSpinner(
    modifier: Modifier,
    isError: Boolean,
    selectedCountry: Country?,
    enabled: Boolean = true,
    onSelect: (Country) -> Unit = {},
) {
    // Uses remember rather than rememberSaveable, so the open state survives recomposition but not
    // a configuration change.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = modifier) {
        // With enabled false the button ignores taps, so the list can't open.
        TextButton(onClick = { expanded = true }, enabled = enabled) {
            // With no selected country the label is an empty string.
            Text(
                text = selectedCountry?.let { "${it.name} ${it.code}" } ?: "",
                color = if (isError) MaterialTheme.colors.error else MaterialTheme.colors.primary,
            )
        }
        // A tap outside the menu, or back, closes it without a selection.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Lists every Country entry in declaration order, the selected one included. Choosing
            // one closes the menu before it is reported.
            Country.entries.forEach { country ->
                DropdownMenuItem(onClick = {
                    expanded = false
                    onSelect(country)
                }) {
                    Text(text = "${country.name} ${country.code}")
                }
            }
        }
    }
}
