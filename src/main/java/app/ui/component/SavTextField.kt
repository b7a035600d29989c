/*
 * Wraps the Material TextField as a single-line field whose text color shows whether the user has
 * typed in it. The caller owns the value and gets each change through onValueChange. The first
 * edit sets a remembered flag. That flag switches the text color from defaultText to editedText on
 * recomposition.
 */
package app.ui.component

import androidx.annotation.StringRes
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import app.resources3.ColorIds
import app.resources4.BaseColors
import androidx.compose.material.TextField as CustomTextField

@Composable
fun SavTextField(
    value: String,
    modifier: Modifier = Modifier,
    @StringRes labelRes: Int? = null,
    isError: Boolean = false,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    onValueChange: (String) -> Unit = {},
) {
    val context = LocalContext.current
    // Becomes true once the user has changed the value; switches the text color.
    val errorEdit = remember { mutableStateOf(false) }
    // Passed below as textColor. Nothing resets the flag, so the field keeps the edited color for
    // as long as it stays in composition.
    val cursorColor =
        colorResource(if (errorEdit.value) ColorIds.editedText else ColorIds.defaultText)
    val colors = TextFieldDefaults.textFieldColors(
        textColor = cursorColor,
        backgroundColor = colorResource(BaseColors.textFieldBackground),
    )
    CustomTextField(
        value = value,
        onValueChange = remember(onValueChange) {
            {
                // The flag is set before forwarding, so the color switches even if the caller
                // ignores the new value.
                errorEdit.value = true
                onValueChange(it)
            }
        },
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle,
        placeholder = {
            labelRes?.let {
                // Shown only as a placeholder while the field is empty. With a null labelRes the
                // slot renders nothing.
                Text(
                    text = context.getString(it),
                    style = MaterialTheme.typography.body1
                )
            }
        },
        isError = isError,
        singleLine = true,
        colors = colors,
    )
}
