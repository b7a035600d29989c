/*
 * Shows a wheel of minutes in steps of five, 00 to 55, where the selected row also works as a
 * numeric text field. The starting row is the given time's minute rounded up to the next step.
 * Scrolling clears any typed text, marks the new row as selected and reports its minute value.
 * Typing into the selected row reports any whole number from 0 to 59 instead. The wheel callback
 * and each row's content share selectedIndex and textFieldValue.
 */
package wheelpicker

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import java.time.LocalTime
import kotlin.math.abs
import kotlin.math.ceil

@Composable
fun WheelMinutesPicker(
    time: LocalTime,
    visibleCount: Int,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    color: Color = LocalContentColor.current,
    maxLength: Int? = 2,
    onValueChange: (Int) -> Unit = {},
) {
    val monthLabel = stringResource(R.string.wheel_minutes_label)
    // Built once with no keys, so there are twelve rows, indexes 0 to 11, with labels from the
    // first composition.
    val items = remember {
        (0..55 step 5).mapIndexed { index, it ->
            WheelPickerItem(
                value = it,
                text = it.toString().padStart(2, '0'),
                index = index,
                contentDescription = "$it $monthLabel",
            )
        }
    }

    val initialValueIndex = remember(items, time) {
        items.indexOfMinutes(time.minute)
    }
    // Seeded only on first composition, so a later time does not move the selection.
    var selectedIndex by remember {
        mutableStateOf(initialValueIndex)
    }

    // Text being edited in the selected field; null means the item's own text is shown.
    var textFieldValue by remember { mutableStateOf<TextFieldValue?>(null) }
    val texts = remember(items) { items.map { it.text } }
    WheelPicker(
        count = items.size,
        modifier = modifier,
        visibleCount = visibleCount,
        initialIndex = initialValueIndex,
        onIndexSelected = {
            textFieldValue = null
            val index = it % items.size
            selectedIndex = index
            items.find { item -> item.index == index }?.let { item ->
                onValueChange(item.value)
            }
            it
        },
    ) { offset, mod ->
        val isSelected = remember(selectedIndex, offset) {
            offset == selectedIndex
        }
        val focusManager = LocalFocusManager.current

        val text = remember(texts, offset) {
            // An offset with no row gets an empty label rather than an exception.
            texts.getOrElse(offset) { "" }
        }

        // Only the selected row can show typed text; other rows rebuild their text with the cursor
        // at the end.
        val textFieldValueState =
            (if (isSelected) textFieldValue else null)
                ?: TextFieldValue(
                    text,
                    selection = TextRange(text.length),
                )

        WheelTextField(
            checked = isSelected,
            value = textFieldValueState,
            label = monthLabel,
            modifier = mod,
            color = color,
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                },
            ),
            maxLength = maxLength,
            onEdit = {
                val newValue = it.text.toIntOrNull()
                if (newValue == null) {
                    // Input that is not a number, including an empty field, clears the field.
                    textFieldValue = TextFieldValue("")
                    return@WheelTextField
                }
                if (newValue !in 0..59) {
                    // Numbers outside 0..59 are dropped, so the field keeps its previous text.
                    return@WheelTextField
                }
                textFieldValue = it
                onValueChange(newValue)
            },
        )
    }
}

// Rounds up to the next multiple of 5.
private fun Int.roundUpToStep(): Int {
    // For example, 7 gives ceil(1.4) = 2, so 10, and 55 stays 55.
    return ceil(abs(toDouble() / 5)).toInt() * 5
}

private fun List<WheelPickerItem>.indexOfMinutes(minutes: Int): Int {
    // A minute of 56 to 59 rounds to 60, which no row holds, so the first row, 00, is used.
    return find { it.value == minutes.roundUpToStep() }?.index ?: 0
}
