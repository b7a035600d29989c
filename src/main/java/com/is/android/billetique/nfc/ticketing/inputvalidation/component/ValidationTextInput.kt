package com.`is`.android.billetique.nfc.ticketing.inputvalidation.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.sav.ui.common.SavTextField
import com.`is`.android.billetique.nfc.ticketing.inputvalidation.TextFieldError
import com.`is`.android.billetique.nfc.ticketing.nl.sav.inputvalidation.ValidationResult

/**
 * Implements the NL SAV forms input.
 * Displays a text field, optionally marked as mandatory.
 * Allows possibility of submitting to a validation function.
 *
 * @param label: label will be displayed as the field header.
 * @param value: the initial text of the field.
 * @param hint: will be displayed as hint, defaults to the label.
 * @param validationError: if present, an error occurred.
 * @param onValueChange: callback when text has changed.
 * @param regex: the regex to which the input will be checked against.
 * @param maxCharacterCounter: if present, passed to the input check and shown by the counter.
 * @param showCounter: if true, shows a counter under the input such as "25/100".
 * @param outlined: if true, the field is outlined.
 * @param checkInput: specifies the input-checking method.
 * @param editOnceCheckPassed: optional trick to transform the input once checks have passed.
 */
@Composable
fun ValidationTextInput(
    label: String,
    value: String,
    regex: Regex,
    modifier: Modifier = Modifier,
    hint: String = label,
    isMandatory: Boolean = false,
    validationError: TextFieldError? = null,
    labelStyle: TextStyle = MaterialTheme.typography.body1,
    inputStyle: TextStyle = MaterialTheme.typography.body1,
    maxCharacterCounter: Int? = null,
    showCounter: Boolean = false,
    outlined: Boolean = false,
    checkInput: (Regex, String, Int?) -> ValidationResult = { _, _, _ -> ValidationResult.OK },
    editOnceCheckPassed: (String) -> String = { it },
    onValueChange: (String) -> Unit
) {
    // Keyed on value, so a new value from the caller resets the locally tracked text.
    var currentValue by remember(value) { mutableStateOf(value) }
    // Keyed on validationError, so a changed external error replaces any error set locally by
    // checkInput.
    var error by remember(validationError) { mutableStateOf(validationError) }
    Column(
        modifier = modifier.padding(horizontal = MaterialTheme.spacings.medium)
    ) {
        Text(
            text = buildAnnotatedString {
                if (isMandatory)
                    withStyle(style = SpanStyle(color = MaterialTheme.colors.error)) { append("*") }
                append(label)
            },
            fontWeight = FontWeight.Medium,
            style = labelStyle
        )
        SavTextField(
            value = currentValue,
            hint = hint,
            onValueChange = {
                if (it != currentValue) {
                    // Repeated callbacks with unchanged text are ignored, so they never
                    // re-validate or notify twice.
                    val result = checkInput(regex, it, maxCharacterCounter)
                    when (result) {
                        // Rejected characters leave currentValue unchanged and skip onValueChange,
                        // so the edit is dropped and only the error is shown.
                        ValidationResult.UNAUTHORIZED_CHARACTER -> {
                            error = TextFieldError.CHARACTER_UNALLOWED
                        }
                        ValidationResult.UNAUTHORIZED_SPECIAL_CHARACTER -> {
                            error = TextFieldError.SPECIAL_CHARACTER_UNALLOWED
                        }
                        // Empty input is still accepted and passed on, but it is flagged as an
                        // error.
                        ValidationResult.EMPTY_FIELD -> {
                            error = TextFieldError.EMPTY_FIELD
                            currentValue = it
                            onValueChange(it)
                        }
                        // Reaching the limit drops the edit without notifying and clears any
                        // error, so the counter stays at the limit and no message is shown.
                        ValidationResult.MAX_COUNTER_REACHED -> {
                            error = null
                        }
                        // The transform runs before storing and notifying, so the counter and the
                        // next change comparison both use the transformed text. For example, an
                        // uppercasing transform turns "ab" into "AB", and the counter shows 2.
                        ValidationResult.OK -> {
                            error = null
                            currentValue = editOnceCheckPassed(it)
                            onValueChange(currentValue)
                        }
                        else -> Unit
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacings.small),
            isError = error != null,
            textStyle = inputStyle,
            outlined = outlined
        )
        ErrorText(error)
        // The counter needs both a limit and showCounter. For example, 25 characters with a limit
        // of 100 show "25/100".
        if (maxCharacterCounter != null && showCounter)
            Text(
                text = "${currentValue.length}/$maxCharacterCounter",
                modifier = Modifier
                    .padding(top = MaterialTheme.spacings.extraSmall)
                    .align(Alignment.End),
                style = MaterialTheme.typography.caption
            )
    }
}

@Composable
private fun ErrorText(error: TextFieldError?) {
    if (error != null) {
        // This is an exhaustive `when` with no else, so any new TextFieldError value needs its own
        // message here.
        val message = when (error) {
            TextFieldError.EMPTY_FIELD -> stringResource(R.string.ticketing_required_field)
            TextFieldError.SPECIAL_CHARACTER_UNALLOWED -> stringResource(R.string.nl_sav_special_char_unallowed)
            TextFieldError.CHARACTER_UNALLOWED -> stringResource(R.string.nl_sav_character_unalowed)
        }
        Text(
            text = message,
            modifier = Modifier.padding(top = MaterialTheme.spacings.extraSmall),
            color = colorResource(R.color.ticketing_warning),
            style = MaterialTheme.typography.caption
        )
    }
}
