package app.ui.component

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import com.`is`.android.billetique.nfc.sav.ui.common.SavTextField

/**
 * A label (medium weight, [labelStyle]) above [content], the whole padded 20dp on both sides; while [isError] is
 * true the generic error text follows in the error colour, 5dp below.
 */
@Composable
fun labelContent(
  @StringRes label: Int,
  modifier: Modifier = Modifier,
  labelStyle: TextStyle = MaterialTheme.typography.body1,
  isError: Boolean = false,
  content: @Composable () -> Unit,
) {
  Column(modifier = modifier.padding(horizontal = 20.dp)) {
    Text(
      text = stringResource(label),
      fontWeight = FontWeight.Medium,
      style = labelStyle,
    )
    content()
    // The two branches use different group keys so toggling isError never reuses the other
    // branch's slots.
    if (isError) {
      Text(
        text = stringResource(ResourceIds2.Nk),
        modifier = Modifier.padding(top = 5.dp),
        color = colorResource(ColorIds.errorText),
        style = MaterialTheme.typography.caption,
      )
    }
  }
}

/**
 * A read-only [text] under its label; [textModifier] goes to the divider drawn under the text when [enabled] is
 * true. The label's own style and error are the defaults.
 */
@Composable
fun labelText(
  @StringRes label: Int,
  modifier: Modifier = Modifier,
  textModifier: Modifier = Modifier,
  text: String? = "",
  enabled: Boolean = false,
) {
  labelContent(label = label) {
    labelTextContent(modifier, text, enabled, textModifier)
  }
}

@Composable
fun labelTextContent(
  modifier: Modifier,
  text: String?,
  texid: Boolean,
  testModifier: Modifier,
) {
  Text(
    text = text.orEmpty(),
    modifier = modifier.fillMaxWidth().padding(top = 10.dp),
    style = MaterialTheme.typography.body1,
  )
  // The Divider is drawn only when texid is true.
  if (texid) {
    Divider(testModifier)
  }
}

/**
 * An editable [value] under its label, with [hint] (the label by default) as placeholder. The typed text is kept
 * while [value] stays the same.
 */
@Composable
fun labelTextInput(
  @StringRes label: Int,
  value: String,
  modifier: Modifier = Modifier,
  labelStyle: TextStyle = MaterialTheme.typography.body1,
  textStyle: TextStyle = MaterialTheme.typography.body1,
  isError: Boolean = false,
  // hint defaults to the label's id
  @StringRes hint: Int = label,
  onValueChange: (String) -> Unit,
) {
  // textState is rebuilt from value only when value changes. Otherwise edits typed into the field
  // survive recomposition with the same value.
  val textState = remember(value) { mutableStateOf(value) }
  labelContent(label, modifier, labelStyle, isError) {
    labelTextInputContent(value, hint, isError, textStyle, textState, onValueChange)
  }
}

fun setText(
  state: MutableState<String>,
  value: String,
) {
  state.value = value
}

@Composable
fun labelTextInputContent(
  value: String,
  @StringRes value2: Int,
  error: Boolean,
  outlinedStyle: TextStyle,
  textState: MutableState<String>,
  onValueChange: (String) -> Unit,
) {
  // The callback is rebuilt only when textState or onValueChange differ, so the field keeps
  // receiving the same instance otherwise.
  val callback = remember(textState, onValueChange) { { it: String -> onTextChanged(onValueChange, textState, it) } }
  SavTextField(
    value = textState.value,
    modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
    hint = stringResource(value2),
    isError = error,
    textStyle = outlinedStyle,
    onValueChange = callback,
  )
}

fun onTextChanged(
  onValueChange: (String) -> Unit,
  textState: MutableState<String>,
  it: String,
): Unit {
  // The state is written before onValueChange runs, so the caller already sees the new text if it
  // reads textState.
  setText(textState, it)
  onValueChange.invoke(it)
  return Unit
}
