/*
 * Wraps the calendar in a single-day picker that shows the pending choice as large text, with
 * Validate and Reset buttons below. Tapping a day only updates local state, which is fed back to
 * the calendar as its one selected date. The caller hears nothing until a button is pressed:
 * Validate reports the chosen day and Reset reports null.
 */
package calendar2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import button.primaryButton
import button.secondaryButton
import dates.formatDateStyle
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import modifiers.primaryAction
import resources.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import java.util.Date

/**
 * The date parameter seeds the pending selection. It is also what the calendar keys its shown
 * month on, so tapping other days never moves the displayed month.
 */
@Composable
internal fun DayPicker(
    date: Date,
    modifier: Modifier = Modifier,
    disabledRanges: ImmutableList<Pair<Date, Date>>? = null,
    onDateSelected: (Date?) -> Unit = { date -> },
) {
    // This state is remembered without a key, so a later change to date keeps the pending
    // selection even though the calendar jumps to the new date's month.
    var selectedDay by remember { mutableStateOf(date) }

    // The one-element selection list is remembered per selectedDay, so the calendar gets the same
    // list until the choice changes.
    Column(
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing.resolveSpacing()),
        modifier = modifier.padding(SpacingTokens.contentPadding.resolveSpacing()),
        horizontalAlignment = Alignment.Start,
    ) {

        // Calendar
        Calendar(
            remember(selectedDay) { listOf(selectedDay).toImmutableList() },
            date,
            disabledRanges = disabledRanges,
            onDateSelected = { selectedDay = it },
        )

        // Selection text view
        Text(selectedDay.formatDateStyle(0), style = MaterialTheme.typography.headlineLarge)

        // [Validate] Button
        primaryButton(
            text = stringResource(R.string.validate),
            modifier = Modifier.primaryAction(),
            onClick = { onDateSelected(selectedDay) },
        )

        // [Reset] Button
        secondaryButton(
            text = stringResource(R.string.reset),
            modifier = Modifier.primaryAction(),
            onClick = { onDateSelected(null) },
        )
    }
}
