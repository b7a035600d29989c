/*
 * Renders one weekday label for a calendar header row: the visible text is a single uppercase
 * letter, while accessibility services get the full uppercase day name.
 */
package com.calberio.design.idfm.compose.components.calendar

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.calberio.design.compose.ui.PreviewInstantTheme
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

@Composable
public fun CalendarWeekDay(
    item: DayOfWeek,
    modifier: Modifier = Modifier,
) {
    // Keeps only the first character of the locale's short name, e.g. MONDAY in an English locale
    // gives Mon and then M. Since several days can share a letter, the full name is exposed
    // separately.
    val shortName = remember(item) {
        item.getDisplayName(
            TextStyle.SHORT,
            Locale.getDefault(),
        ).first().toString().uppercase()
    }
    val fullName = remember(item) {
        item.getDisplayName(
            TextStyle.FULL,
            Locale.getDefault(),
        ).uppercase()
    }
    Text(
        text = shortName,
        modifier = modifier.semantics {
            contentDescription = fullName
        },
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
    )
}

@Composable
@PreviewLightDark
private fun CalendarWeekDayPreview() {
    PreviewInstantTheme {
        CalendarWeekDay(
            item = DayOfWeek.entries.toTypedArray()[LocalDate.now().dayOfWeek.ordinal],
        )
    }
}
