/*
 * Provides an outlined text field for forms: its label comes from the placeholder slot, and an
 * error message slides in beneath it while isError is true. Two previews render the field with and
 * without the error state.
 */
package com.calberio.authentication.ui.common.views

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.calberio.core.R
import app.textstyles.instantColors

/**
 * By default the label shows the mobile prompt text and the error message is the required-field
 * string.
 */
@Composable
fun OutlinedFormItem(
    value: String,
    isError: Boolean,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    @StringRes errorMessage : Int = R.string.error_field_required,
    placeholder: @Composable () -> Unit = {
        Text(stringResource(id = R.string.prompt_mobile))
    }
) {
    // The field is controlled by the caller: it displays value and only reports edits through
    // onValueChange, so the caller must pass the new text back in.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = placeholder,
        supportingText = {
            AnimatedVisibility(isError) {
                // Wrapping the message in AnimatedVisibility makes it animate in and out, and it
                // is drawn in the theme's error colour.
                Text(
                    text = stringResource(id = errorMessage),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.instantColors.material.error
                )
            }
        },
        isError = isError
    )
}

@Composable
@Preview
fun OutlinedFormItemWithErrorPreview() {
    // The Surface gives each preview a themed background.
    Surface {
        OutlinedFormItem(
            value = "",
            isError = true,
            onValueChange = {})
    }

}

@Composable
@Preview
fun OutlinedFormItemPreview() {
    Surface {
        OutlinedFormItem(
            value = "",
            isError = false,
            onValueChange = {})
    }

}
