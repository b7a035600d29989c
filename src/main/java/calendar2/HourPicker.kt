/*
 * A Compose time picker that lets the user set an hour and minute for a given Date, pick departure
 * or arrival, change the day, or confirm. HourPicker turns the incoming Date into a LocalTime in
 * the system zone and holds it as state. The two wheels edit that state. Every callback that
 * returns a Date first joins the chosen time onto a date with combineDateTime. DateTypeSelector
 * draws two DateTypeButton toggles, and the time wheels and buttons are laid out differently for
 * portrait and landscape.
 */
package calendar2

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calberio.design.R
import com.calberio.design.compose.components.button.PrimaryButton
import com.calberio.design.compose.components.button.SecondaryButton
import wheelpicker.WheelHoursPicker
import wheelpicker.WheelMinutesPicker
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import com.calberio.design.compose.utils.buttonWidth
import com.calberio.design.compose.utils.dimensions
import com.calberio.translations.R as TranslationsR
import datetime.DateTimeSelection.DateType
import kotlinx.collections.immutable.ImmutableList
import java.time.LocalTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

@Composable
fun HourPicker(
    date: Date,
    selectedDateType: DateType,
    onValidate: (LocalTime) -> Unit,
    onChangeDay: (Date) -> Unit,
    onShowCalendar: (Date) -> Unit,
    modifier: Modifier = Modifier,
    dateRange: ImmutableList<Pair<Date, Date>>? = null,
    onDateTypeSelected: (DateType) -> Unit = { },
) {
    val paddingLarge = resolveSpacing(SpacingTokens.spacingLg)
    val paddingSmall = resolveSpacing(SpacingTokens.spacingMd)
    // Keyed on date, so when the caller passes a new Date the state resets to that date's time and
    // any unconfirmed wheel edits are dropped. The system default zone is used here, and
    // Calendar.getInstance in combineDateTime uses it too, so the time read here matches the time
    // written back.
    val selectedTime = remember(date) {
        mutableStateOf(date.toInstant().atZone(ZoneId.systemDefault()).toLocalTime())
    }
    // The movable content below is remembered only on selectedTime, so its lambdas would otherwise
    // keep the date type from first composition. Reading through this updated state lets the hour
    // wheel check the current type.
    val currentDateType by rememberUpdatedState(selectedDateType)

    Column(
        modifier = modifier
            .padding(horizontal = paddingSmall, vertical = paddingLarge),
        verticalArrangement = Arrangement.spacedBy(paddingSmall),
    ) {
        DateTypeSelector(
            selectedDateType = selectedDateType,
            modifier = Modifier.padding(horizontal = paddingSmall),
            onDateTypeSelected = onDateTypeSelected,
        )

        // Both callbacks attach the time currently on the wheels. For example, with the wheels at
        // 14:30, picking another day sends that day at 14:30, so changing the day or opening the
        // calendar keeps the chosen time.
        DaySelector(
            date = date,
            dateRange = dateRange,
            onShowCalendar = { onShowCalendar(date.combineDateTime(selectedTime.value)) },
            onChangeDay = { day -> onChangeDay(day.combineDateTime(selectedTime.value)) },
        )

        // Kept as movable content so the pickers keep their state when the orientation layout changes;
        // keyed on selectedTime so the wheels edit the current date's time state
        val timePicker = remember(selectedTime) {
            movableContentOf {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Changing the hour keeps the current minute. If the type was NOW, it also
                    // switches to DEPARTURE, because a time chosen by hand is no longer "now". The
                    // minute wheel does not switch the type.
                    WheelHoursPicker(
                        selected = selectedTime.value,
                        rowCount = 3,
                        textStyle = MaterialTheme.typography.displaySmall,
                        onItemSelected = { hour ->
                            selectedTime.value = LocalTime.of(hour, selectedTime.value.minute)

                            if (currentDateType == DateType.NOW) {
                                onDateTypeSelected(DateType.DEPARTURE)
                            }
                        }
                    )
                    // The separator is hidden from accessibility and cannot take focus, so screen
                    // readers and keyboard focus move only between the two wheels.
                    Text(
                        text = ":",
                        modifier = Modifier
                            .semantics {
                                hideFromAccessibility()
                                disabled()
                            }
                            .focusable(enabled = false),
                        style = MaterialTheme.typography.displaySmall,
                    )
                    WheelMinutesPicker(
                        selected = selectedTime.value,
                        rowCount = 3,
                        textStyle = MaterialTheme.typography.displaySmall,
                        onItemSelected = { minute ->
                            selectedTime.value = LocalTime.of(selectedTime.value.hour, minute)
                        }
                    )
                }
            }
        }

        // Validate sends only the LocalTime, not a combined Date. The second button only reports
        // DateType.NOW and leaves selectedTime unchanged.
        val validateButtons = remember(selectedTime) {
            movableContentOf {
                PrimaryButton(
                    text = stringResource(TranslationsR.string.validate),
                    modifier = Modifier.buttonWidth(),
                    onClick = { onValidate(selectedTime.value) },
                )
                SecondaryButton(
                    text = stringResource(TranslationsR.string.now),
                    onClick = { onDateTypeSelected(DateType.NOW) },
                )
            }
        }

        // Both layouts call the same two movable content instances. Rotating the device moves
        // their composition, and so the wheel state, into the new parent instead of rebuilding it.
        // Landscape gives the wheels 60% of the width and the buttons 40%.
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
            timePicker()
            validateButtons()
        } else {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier.weight(0.6f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    timePicker()
                }
                Column(
                    modifier = Modifier.weight(0.4f),
                    verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd)),
                ) {
                    validateButtons()
                }
            }
        }
    }

}



@Composable
fun DateTypeSelector(
    selectedDateType: DateType,
    modifier: Modifier = Modifier,
    onDateTypeSelected: (DateType) -> Unit = { },
) {
    // IntrinsicSize.Min height, together with fillMaxHeight in each button, makes both halves as
    // tall as the taller label. Clipping after the border keeps the selected background inside the
    // rounded shape.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .widthIn(min = dimensionResource(MaterialTheme.dimensions.selectorMinWidth))
            .border(
                BorderStroke(1.dp, colorResource(R.color.selector_border)),
                MaterialTheme.shapes.extraLarge
            )
            .selectableGroup()
            .clip(MaterialTheme.shapes.extraLarge)
    ) {
        // Departure shows as selected for every type except ARRIVAL, so NOW also highlights it.
        // Each button always sends its own fixed type, whatever the current selection is.
        DateTypeButton(
            titleRes = stringResource(TranslationsR.string.departure),
            selected = selectedDateType != DateType.ARRIVAL,
            onClick = { onDateTypeSelected(DateType.DEPARTURE) },
        )

        DateTypeButton(
            titleRes = stringResource(TranslationsR.string.arrival),
            selected = selectedDateType == DateType.ARRIVAL,
            onClick = { onDateTypeSelected(DateType.ARRIVAL) },
        )
    }
}

/**
 * Declared on RowScope so weight(1f) can split the row equally between the buttons. titleRes
 * receives the already-resolved display text, not a resource id.
 */
@Composable
fun RowScope.DateTypeButton(
    titleRes: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { },
) {
    // The toggleable ignores the new value it is given and just calls onClick, so tapping a button
    // that is already selected still sends its type again.
    Box(
        modifier = modifier
            .weight(1f)
            .fillMaxHeight()
            .background(
                if (selected)
                    colorResource(R.color.selector_selected_background)
                else MaterialTheme.colorScheme.onSecondary
            )
            .defaultMinSize(minHeight = 32.dp)
            .toggleable(
                value = selected,
                role = Role.Button,
                onValueChange = {
                    onClick()
                },
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = titleRes,
            color = if (selected) colorResource(R.color.selector_selected_text) else MaterialTheme.colorScheme.onPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Copies the receiver into a default-zone Calendar and overwrites only the hour and minute, so
 * seconds and milliseconds come from the original date. For example, 08:15:42 combined with 14:30
 * gives 14:30:42 on the same day. A new Date is returned from the Calendar.
 */
fun Date.combineDateTime(time: LocalTime): Date {
    val calendar = Calendar.getInstance().apply { this.time = this@combineDateTime }
    calendar[Calendar.HOUR_OF_DAY] = time.hour
    calendar[Calendar.MINUTE] = time.minute
    return calendar.time
}
