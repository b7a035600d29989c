/*
 * Shows a scrolling wheel of 24 zero-padded hour labels whose centred row can also be edited by
 * keyboard, and reports the chosen hour through onHoursSet. The wheel and its text fields share
 * two pieces of state: snappedIndex, set when scrolling settles, and keyboardInputText, the typed
 * value. Scrolling clears the typed text and reports the hour of the row it settles on. Typing
 * reports a parsed hour in 0..23 without moving the wheel.
 */
package com.calberio.design.idfm.compose.components.wheelpicker

import wheelpicker.WheelTextField

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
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
import androidx.compose.ui.tooling.preview.Preview
import com.calberio.core.R
import com.calberio.design.compose.ui.PreviewInstantTheme
import java.time.LocalTime

@Composable
public fun WheelHoursPicker(
    time: LocalTime,
    modifier: Modifier = Modifier,
    rowCount: Int = 3,
    style: TextStyle = MaterialTheme.typography.h6,
    color: Color = LocalContentColor.current,
    inputCharLimit: Int? = 2,
    onHoursSet: (Int) -> Unit = {}
) {
    // Resolved once here and appended after the number in each item's content description, e.g.
    // "7" followed by this string.
    val hourContentDescription = stringResource(id = R.string.hour)
    // Built once, with index equal to hour, so item 7 has text "07" and value 7.
    val hours = remember {
        (0..23).mapIndexed { index, hour ->
            WheelPickerItem(
                index = index,
                text = hour.toString().padStart(2, '0'),
                contentDescription = listOf(hour, hourContentDescription).joinToString(" "),
                value = hour
            )
        }
    }
    // A time of 14:30 gives index 14. Only startIndex and the first snappedIndex use this, because
    // snappedIndex is remembered without a key and a later time change does not reset it.
    val initialHour = remember(hours, time) {
        hours.firstOrNull { it.value == time.hour }?.index ?: 0
    }

    var snappedIndex by remember { mutableStateOf(initialHour) }
    // Null means nothing has been typed, so every row shows its own label.
    var keyboardInputText by remember { mutableStateOf<TextFieldValue?>(null) }

    val hoursText = remember(hours) {
        hours.map { it.text }
    }

    // When scrolling settles, the index is reduced modulo 24 (for example 26 becomes 2), any typed
    // text is dropped and that row's hour is reported. The lambda hands the unreduced index back
    // to WheelPicker.
    WheelPicker(
        count = hours.size,
        rowCount = rowCount,
        startIndex = initialHour,
        onScrollFinished = { index ->
            keyboardInputText = null
            val realIndex = index % hours.size
            snappedIndex = realIndex
            hours.firstOrNull { it.index == realIndex }?.let {
                onHoursSet(it.value)
            }
            index
        },
        modifier = modifier
    ) { index, itemModifier ->
        val isIndexOffCenter = remember(snappedIndex, index) {
            // Only the row at snappedIndex is enabled and can show keyboardInputText.
            index == snappedIndex
        }
        val localFocusManager = LocalFocusManager.current
        val innerText = remember(hoursText, index) {
            // Falls back to empty text when the index is outside 0..23.
            hoursText.getOrNull(index) ?: ""
        }
        // Other rows, or the snapped row with nothing typed, show their label with the cursor
        // after its last character.
        val textFieldValue = keyboardInputText
            .takeIf { isIndexOffCenter }
            ?: TextFieldValue(
                text = innerText,
                selection = TextRange(innerText.length)
            )
        WheelTextField(
            enabled = isIndexOffCenter,
            value = textFieldValue,
            textStyle = style,
            color = color,
            modifier = itemModifier,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { localFocusManager.clearFocus() }
            ),
            maxLength = inputCharLimit,
            contentDescription = hours.getOrNull(index)?.contentDescription ?: innerText,
            onValueChange = {
                // sanitize
                val newIndex = it.text.toIntOrNull() ?: 0
                if (newIndex in 0..23) {
                    // Empty or non-numeric input also parses as 0, so this clears the field and
                    // calls onHoursSet with nothing; a typed 0 selects hour 00. Values above 23
                    // are ignored and the previous text stays.
                    if (it.text.toIntOrNull() == null) {
                        // The return skips onHoursSet, so the wheel's last reported hour stands
                        // until valid digits arrive.
                        keyboardInputText = TextFieldValue(text = "", selection = TextRange.Zero)
                        return@WheelTextField
                    }
                    // Keeping the raw value preserves the user's cursor and selection. Typing "7"
                    // reports 7 while the wheel stays where it is.
                    keyboardInputText = it
                    onHoursSet(newIndex)
                }
            }
        )
    }
}

@Preview
@Composable
private fun WheelHoursPickerPreview() {
    PreviewInstantTheme {
        // Starts at 12:45, so the wheel opens on row "12".
        WheelHoursPicker(
            time = LocalTime.of(12, 45)
        )
    }
}
