package wheelpicker

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * A single-line text field used by the wheel pickers to display and edit a value.
 *
 * @param enabled whether the text field is editable; when false it is read-only and hidden from accessibility
 * @param value the value of the text field
 * @param contentDescription the label describing the text field
 * @param modifier the modifier applied to this layout node
 * @param color the text color
 * @param textStyle the text style of the text field
 * @param keyboardOptions the keyboard options of the text field
 * @param keyboardActions the keyboard actions of the text field
 * @param maxLength the maximum length of the input text, null means no limit
 * @param onValueChange the callback to be invoked when the value changes
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun WheelTextField(
    enabled: Boolean,
    value: TextFieldValue,
    contentDescription: String,
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLength: Int? = 2,
    onValueChange: (TextFieldValue) -> Unit,
) {
    // The same source goes to both the text field and DecorationBox, so the decoration follows the
    // field's focus and press state. It is remembered so it survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // A disabled field becomes read-only, so its text is still shown.
    val readOnly = !enabled
    // Color, centered alignment and a transparent background always override the caller's style. A
    // disabled field uses a lighter weight.
    val style = textStyle.copy(
        color = color,
        fontWeight = if (enabled) FontWeight.Normal else FontWeight.Light,
        background = Color.Transparent,
        textAlign = TextAlign.Center,
    )

    // The width comes from the spacing token. IntrinsicSize.Min makes the height follow the single
    // line of text.
    val modifier1 = (
        if (enabled) {
            modifier.semantics { this.contentDescription = contentDescription }
        } else {
            // clearAndSetSemantics also removes the contentDescription and any child semantics.
            // The field is then hidden from accessibility and cannot take focus.
            modifier
                .clearAndSetSemantics {
                    disabled()
                    hideFromAccessibility()
                }
                .focusable(false)
        }
    ).width(resolveSpacing(SpacingTokens.fieldWidth))
        .height(IntrinsicSize.Min)

    // Edits longer than maxLength are dropped, so the field keeps its previous value rather than
    // being cut short. The length counts UTF-16 chars, so a surrogate pair counts as two. With the
    // default of 2, typing a third digit into "12" is ignored; null allows any length.
    BasicTextField(
        value = value,
        onValueChange = {
            maxLength?.let { max ->
                if (it.text.chars().count() > max) return@BasicTextField
            }
            onValueChange(it)
        },
        modifier = modifier1,
        readOnly = readOnly,
        textStyle = style,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        maxLines = 1,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value.text,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = false,
                colors = TextFieldDefaults.colors(),
                contentPadding = PaddingValues(0.dp),
            )
        },
    )
}
