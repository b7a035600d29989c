/*
 * Renders a single-line text input, either a Material outlined field or a TextFieldWithoutPadding
 * as chosen by outlined, and passes both the same value, enabled, error, style and placeholder.
 * Each edit goes through a wrapper that marks the field as changed and then calls the caller's
 * handler, so the caller still owns the text.
 */
package com.`is`.android.billetique.nfc.sav.ui.common

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.calberio.design.compose.common.TextFieldWithoutPadding

@Composable
fun SavTextField(
    value: String,
    modifier: Modifier = Modifier,
    hint: String? = null,
    isError: Boolean = false,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    onValueChange: (String) -> Unit = {},
    outlined: Boolean = false,
) {
    // Survives recomposition; after the first edit it stays true while this call remains in the
    // composition.
    val isValueChanged = remember { mutableStateOf(false) }

    // A null hint builds no placeholder lambda, so neither field shows one.
    val placeholder: @Composable (() -> Unit)? = hint?.let { textHint ->
        {
            Text(
                text = textHint,
                style = MaterialTheme.typography.body1
            )
        }
    }

    // Keyed on onValueChange so a new handler from the caller gets a fresh wrapper rather than a
    // stale one.
    val onValueChangeWrapper: (String) -> Unit = remember(onValueChange) {
        {
            isValueChanged.value = true
            onValueChange(it)
        }
    }

    when (outlined) {
        true -> OutlinedTextField(
            modifier = modifier,
            value = value,
            onValueChange = onValueChangeWrapper,
            enabled = enabled,
            isError = isError,
            textStyle = textStyle,
            singleLine = true,
            placeholder = placeholder
        )
        // Used when outlined is false, which is the default.
        false -> TextFieldWithoutPadding(
            modifier = modifier,
            value = value,
            onValueChange = onValueChangeWrapper,
            enabled = enabled,
            isError = isError,
            textStyle = textStyle,
            singleLine = true,
            placeholder = placeholder
        )
    }
}
