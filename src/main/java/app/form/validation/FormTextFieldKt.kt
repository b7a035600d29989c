package app.form.validation

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import app.design.R
import app.textstyles.containSensitiveData
import com.calberio.design.compose.common.TextFieldWithoutPadding
import app.theme.R as ThemeR

/**
 * @param value text value of the FormTextField
 * @param modifier default is [Modifier]
 * @param placeholder belows values of the input
 * @param isError indicates an error
 * @param enabled [OutlinedTextField] Parameter
 * @param readOnly [OutlinedTextField] Parameter
 * @param onValueChange use it to update value of the FormTextField
 * @param outlined `true` uses an [OutlinedTextField], default `false` uses [TextFieldWithoutPadding]
 * @param visualTransformation allow to apply [VisualTransformation] on FormTextField (eg looks like a password)
 * @param containsSensitiveData `true` marks the field content as sensitive data. (Default value is `true`)
 * @param keyboardOptions [KeyboardOptions]
 * @param singleLine [OutlinedTextField] Parameter
 * @param textStyle [OutlinedTextField] Parameter
 * @param keyboardActions  [OutlinedTextField] Parameter
 */
@Composable
fun FormTextField(
    value: String,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    isError: Boolean = false,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    onValueChange: (String) -> Unit = {},
    outlined: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    containsSensitiveData: Boolean = true,
) {
    // Built only when a placeholder is given; null leaves the placeholder slot empty instead of
    // showing an empty Text.
    val placeholderContent: (@Composable () -> Unit)? = placeholder?.let {
        @Composable {
            Text(
                text = it,
                color = colorResource(ThemeR.color.text_placeholder),
                style = MaterialTheme.typography.body1,
            )
        }
    }

    // containsSensitiveData defaults to true, so a caller must pass false to leave a field
    // unmarked.
    if (outlined) {
        // In this branch the sensitive-data marking is applied to the modifier directly. Only the
        // unfocused border color is overridden, and every other color keeps the TextFieldDefaults
        // value.
        OutlinedTextField(
            value = value,
            onValueChange = { onValueChange(it) },
            modifier = modifier.containSensitiveData(containsSensitiveData),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            placeholder = placeholderContent,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                unfocusedBorderColor = colorResource(R.color.text_field_border),
            ),
        )
    } else {
        // Here the modifier is passed through unchanged, and the sensitive flag goes to
        // TextFieldWithoutPadding as a parameter. Applying containSensitiveData to the modifier as
        // well would mark the field twice.
        TextFieldWithoutPadding(
            modifier = modifier,
            value = value,
            onValueChange = { onValueChange(it) },
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            placeholder = placeholderContent,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            containsSensitiveData = containsSensitiveData,
        )
    }
}
