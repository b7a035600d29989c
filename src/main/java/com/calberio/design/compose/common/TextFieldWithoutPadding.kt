/*
 * The field is assembled from BasicTextField and Material's TextFieldDecorationBox, so the
 * placeholder and state colours come from Material while the inner padding is set to zero. One
 * interaction source is shared by the text field and its decoration, so focus and press states
 * reach the decoration's colours. Text and cursor colours are resolved from the TextFieldColors
 * here, since BasicTextField is handed a plain style and brush. Everything else is passed through
 * unchanged.
 */
package com.calberio.design.compose.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.textstyles.containSensitiveData

/**
 * A filled Material text field whose text and placeholder sit flush with its edges: the same
 * decoration as TextField, with no inner padding. [containsSensitiveData] marks the content as
 * personal data, as the form fields do by default.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TextFieldWithoutPadding(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    placeholder: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    containsSensitiveData: Boolean = true,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
) {
    // remember keeps one source across recompositions; a fresh one each time would lose the focus
    // state the decoration reads.
    val interactionSource = remember { MutableInteractionSource() }
    // The style's own colour wins. Only an unspecified colour falls back to the text colour for
    // the enabled state; for example, a style with Color.Unspecified on a disabled field gets the
    // disabled text colour.
    val textColor = textStyle.color.takeOrElse { colors.textColor(enabled).value }
    // The sensitive-data marker is chained after the caller's modifier. In the decoration box, a
    // contentPadding of 0.dp removes the inset TextField would add. Value, enabled, singleLine,
    // visualTransformation and isError go to both parts so the placeholder and colours follow the
    // field's state.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.containSensitiveData(containsSensitiveData),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle.merge(TextStyle(color = textColor)),
        cursorBrush = SolidColor(colors.cursorColor(isError).value),
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        interactionSource = interactionSource,
        singleLine = singleLine,
        decorationBox = { innerTextField ->
            TextFieldDefaults.TextFieldDecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                isError = isError,
                placeholder = placeholder,
                colors = colors,
                contentPadding = PaddingValues(0.dp),
            )
        },
    )
}
