/*
 * Draws one calendar day as a small circular text button showing the day of the month, and passes
 * the button's date back through onDayClick when tapped. Selection fills the circle with a themed
 * color and bolds the text, and the accessibility label adds the "selected" string to the
 * formatted date. The three previews show the unselected, selected and disabled states.
 */
package com.calberio.design.idfm.compose.components.calendar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.idfm.compose.R
import app.util.formatDayOfMonth as day
import app.util.formatDateStyle as toStandardDateString

import java.util.Date

@Composable
fun CalendarDay(
    date: Date,
    isSelected: Boolean,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onDayClick: (Date) -> Unit
) {
    // Both formatted strings are remembered with date as the key, so they are recomputed only when
    // the date changes, not when selection or enabled state changes.
    val day = remember(date) { date.day() }
    val dateContentDescription = remember(date) { date.toStandardDateString(0) }
    val selectedContentDescription = stringResource(id = androidx.compose.ui.R.string.selected)
    val selectedBackground = colorResource(R.color.idfm_button_background_color)
    val selectedText = colorResource(R.color.idfm_button_text_color)

    // The 25dp minimum size combined with aspectRatio(1f) keeps the button square, so CircleShape
    // draws a circle rather than an oval; zero content padding leaves the whole cell for the
    // centered text.
    TextButton(
        onClick = { onDayClick(date) },
        modifier = modifier
            .defaultMinSize(25.dp, 25.dp)
            .aspectRatio(1f),
        contentPadding = PaddingValues(0.dp),
        enabled = isEnabled,
        shape = CircleShape,
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = if (isSelected) selectedBackground else Color.Transparent,
            contentColor = MaterialTheme.colors.onSurface
        )
    ) {
        Text(
            text = day,
            modifier = Modifier.semantics {
                // listOfNotNull drops the selected phrase when takeIf yields null, so an
                // unselected day is announced as just the date; a selected one becomes the date,
                // one space, then the selected string.
                contentDescription = listOfNotNull(
                    dateContentDescription,
                    selectedContentDescription.takeIf { isSelected }
                ).joinToString(" ")
            },
            color = if (isSelected) selectedText else Color.Unspecified,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold,
            letterSpacing = 0.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
private fun CalendarDayPreview() {
    PreviewInstantTheme {
        // Date() makes each preview render the current day, so the number shown changes with the
        // day the preview is built.
        CalendarDay(date = Date(), isSelected = false, isEnabled = true) { }
    }
}

@Preview
@Composable
private fun CalendarDaySelectedPreview() {
    PreviewInstantTheme {
        CalendarDay(date = Date(), isSelected = true, isEnabled = true) { }
    }
}

@Preview
@Composable
private fun CalendarDayDisabledPreview() {
    PreviewInstantTheme {
        CalendarDay(date = Date(), isSelected = false, isEnabled = false) { }
    }
}
