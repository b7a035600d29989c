/*
 * Draws a month navigation row with a left arrow, a centered month-and-year label for the given
 * date, and a right arrow. The caller owns the enabled state and click handling of each arrow, and
 * the only value kept across recompositions is the formatted label.
 */
package com.calberio.design.idfm.compose.components.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.calberio.design.compose.ui.PreviewInstantTheme
import app.util.capitalizeFirst as capitalized
import app.util.formatMonthYear as monthYear
import java.util.Date

@Composable
fun CalendarHeader(
    date: Date,
    previousEnabled: Boolean,
    nextEnabled: Boolean,
    modifier: Modifier = Modifier,
    onPreviousClick: () -> Unit = {},
    onNextClick: () -> Unit = {}
) {
    // The label is rebuilt only when date changes by equality, so it is not reformatted on every
    // recomposition.
    val assistantSectionText = remember(date) { date.monthYear().capitalized() }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // When previousEnabled is false the button is drawn disabled and ignores clicks. A null
        // contentDescription leaves the arrow without a spoken label.
        IconButton(
            onClick = onPreviousClick,
            enabled = previousEnabled,
            content = {
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowLeft,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        )

        // The weight makes the text take all width the two buttons leave, so the label centers
        // between them and the right arrow ends up at the row's end despite Arrangement.Start.
        Text(
            modifier = Modifier.weight(1f),
            text = assistantSectionText,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )

        IconButton(
            onClick = onNextClick,
            enabled = nextEnabled,
            content = {
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        )
    }
}

@Preview
@Composable
private fun CalendarHeaderPreview() {
    PreviewInstantTheme {
        // Uses the current date with next disabled, so both arrow states show in one preview.
        CalendarHeader(
            date = Date(),
            previousEnabled = true,
            nextEnabled = false
        )
    }
}
