/*
 * Shows a wheel of minutes in steps of five, where the row the wheel has stopped on can also be
 * typed into. A remembered list of twelve WheelPickerItems drives WheelPicker, and the starting
 * row comes from rounding the given time's minute up to a slot. Scrolling and typing share
 * snappedIndex and keyboardInputText. A finished scroll clears typed text and reports the slot's
 * value through onMinSet, while typing reports any minute from 1 to 59, even one that is not a
 * multiple of five.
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
import com.calberio.core.R
import java.time.LocalTime
import kotlin.math.abs
import kotlin.math.ceil

/**
 * Sets both the spacing of the wheel's rows (0, 5, … 55) and the rounding used to pick the
 * starting row.
 */
private const val MINUTES_STEP = 5

// Rounds up to the next multiple of MINUTES_STEP
fun Int.nearestMinutesSlot() = MINUTES_STEP * ceil(abs(toDouble() / MINUTES_STEP)).toInt()

/**
 * Minute 7 gives ceil(1.4) = 2, so slot 10 at index 2. Minute 58 rounds to 60, which matches no
 * item, so index 0 is returned.
 */
fun List<WheelPickerItem>.findNearestMinutesIndex(minutes: Int) : Int = firstOrNull { it.value == minutes.nearestMinutesSlot() }?.index ?: 0

@Composable
fun WheelMinutesPicker(
    time: LocalTime,
    rowCount: Int,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.h6,
    color: Color = LocalContentColor.current,
    inputCharLimit: Int? = 2,
    onMinSet: (Int) -> Unit = {},
) {
    // Each row's spoken description joins the unpadded value with this tag, for example 5 and the
    // tag, while its visible text is padded to "05".
    val minuteTag = stringResource(R.string.minute)

    // Each item's index equals its position in the list, which onScrollFinished relies on when it
    // looks an item up by index.
    val minuteList = remember {
        (0..55 step MINUTES_STEP).mapIndexed { index, value ->
            WheelPickerItem(
                value = value,
                text = value.toString().padStart(2, '0'),
                index = index,
                contentDescription = listOf(value,minuteTag).joinToString(" ")
            )
        }
    }

    // Recomputed when time changes, but WheelPicker and snappedIndex read it only on first
    // composition, so the wheel keeps the first time's row, as WheelHoursPicker does.
    val initialIndex = remember(minuteList,time){
        minuteList.findNearestMinutesIndex(time.minute)
    }

    // Only the row at this index gets an enabled text field and can show typed input.
    var snappedIndex by remember {
        mutableStateOf(initialIndex)
    }
    // Stays null until the user types, and while it is null the selected row shows the list text.
    // Each finished scroll resets it.
    var keyboardInputText by remember {
        mutableStateOf<TextFieldValue?>(null)
    }

    val minuteTexts = remember(minuteList) { minuteList.map { it.text } }
    // onScrollFinished wraps the index with modulo, so 14 becomes row 2 and reports minute 10. It
    // then returns the index unchanged.
    WheelPicker(
        count = minuteList.size,
        rowCount = rowCount,
        modifier = modifier,
        startIndex = initialIndex,
        onScrollFinished = { index ->
            keyboardInputText = null
            val validIndex = index % minuteList.size
            snappedIndex = validIndex
            minuteList.firstOrNull { it.index == validIndex }?.let{ item -> onMinSet.invoke(item.value) }
            index
        },
        content = { index, rowModifier ->
            val selected = remember(snappedIndex, index) { index == snappedIndex }
            val focusManager = LocalFocusManager.current

            val text = remember(minuteTexts, index) { minuteTexts.getOrNull(index) ?: "" }
            val value = (if(selected) keyboardInputText else null) ?: TextFieldValue(
                text,
                TextRange(text.length)
            )
            val contentDescription = minuteList.getOrNull(index)?.contentDescription ?: text
            val keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            )
            val keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() }
            )
            WheelTextField(
                enabled = selected,
                value = value,
                contentDescription = contentDescription,
                modifier = rowModifier,
                color = color,
                textStyle = style,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                maxLength = inputCharLimit,
                onValueChange = { inputValue ->
                    val minute = inputValue.text.toIntOrNull() ?: 0
                    if(minute < 60 && minute >= 0) {
                        // Zero or non-numeric input clears the field without reporting a minute
                        if (minute == 0) keyboardInputText = TextFieldValue("")
                        else {
                            // Typing 7 keeps and reports 7 without moving the wheel or
                            // snappedIndex. Input of 60 or more is dropped and the previous text
                            // stays.
                            keyboardInputText = inputValue
                            onMinSet(minute)
                        }
                    }
                }
            )
        }
    )
}
