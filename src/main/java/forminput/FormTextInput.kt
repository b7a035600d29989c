/*
 * Draws a labelled text field whose edits must pass a length limit and, optionally, a character
 * check before they reach the caller. The value is hoisted: it comes from the caller, and
 * onValueChange is the only way to change it, so a rejected edit leaves the shown text unchanged.
 * Under the field goes either an error or a helper line, and optionally a length counter.
 */
package forminput

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.form.validation.FormInputId
import app.form.validation.FormTextField
import app.form.validation.InputError
import app.form.validation.ValidationResult
import app.form.validation.getErrorResId

/**
 * A labelled form field. Text past [maxLength] is not taken; when [validateOnChange] is set, a
 * character that [checkInput] refuses is not taken either. [error] is shown under the field
 * ([errorMessage] in place of its own text when given), else [helperText]; [showCounter] shows
 * "length/maxLength" under it.
 */
@Composable
fun FormTextInput(
    label: String,
    value: String,
    inputId: FormInputId,
    onValueChange: (String) -> Unit,
    regex: Regex = Regex("."),
    isPassword: Boolean = false,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    required: Boolean = false,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    error: InputError? = null,
    errorMessage: String? = null,
    helperText: String? = null,
    showCounter: Boolean = false,
    maxLength: Int? = null,
    minLength: Int? = null,
    validateOnChange: Boolean = true,
    clearable: Boolean = false,
    checkInput: (regex: Regex, required: Boolean, valueToCheck: String, maxLength: Int?) -> ValidationResult =
        { _, _, _, _ -> ValidationResult.OK },
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // A required field's label gets a trailing " *".
        Text(text = if (required) "$label *" else label, style = MaterialTheme.typography.caption)
        Row(verticalAlignment = Alignment.CenterVertically) {
            FormTextField(
                value = value,
                modifier = Modifier.weight(1f),
                placeholder = placeholder,
                isError = error != null,
                enabled = enabled,
                readOnly = readOnly,
                onValueChange = { newValue ->
                    val tooLong = maxLength != null && newValue.length > maxLength
                    val refused = validateOnChange && newValue.isNotEmpty() &&
                        checkInput(regex, required, newValue, maxLength) in REFUSED_CHARACTERS
                    if (!tooLong && !refused) onValueChange(newValue)
                },
                visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
            )
            // The clear button calls onValueChange directly, outside the length and character
            // checks, and it is hidden when the field is disabled or already empty.
            if (clearable && enabled && value.isNotEmpty()) {
                IconButton(onClick = { onValueChange("") }) {
                    Icon(Icons.Filled.Clear, contentDescription = null)
                }
            }
        }
        // An error replaces the helper text, and errorMessage takes the place of the text looked
        // up from the error and inputId.
        if (error != null) {
            Text(
                text = errorMessage ?: stringResource(error.getErrorResId(inputId)),
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption,
            )
        } else if (helperText != null) {
            Text(text = helperText, style = MaterialTheme.typography.caption)
        }
        // Counts the characters of the current value: "abc" with maxLength 10 shows "3/10".
        // Without maxLength there is no counter, even when showCounter is set.
        if (showCounter && maxLength != null) {
            Text(text = "${value.length}/$maxLength", modifier = Modifier.align(Alignment.End), style = MaterialTheme.typography.caption)
        }
    }
}

private val REFUSED_CHARACTERS =
    setOf(ValidationResult.UNAUTHORIZED_CHARACTER, ValidationResult.UNAUTHORIZED_SPECIAL_CHARACTER)
