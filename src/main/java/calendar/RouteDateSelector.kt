package calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.util.CalendarUnit
import app.util.add
import app.util.format
import appres.AppStringRes
import commonres.StringIds
import feature.FeatureKey
import app.design.route.RouteHeaderButton
import java.util.Date

/**
 * IdfmRouteDateSelector is a composable that shows the selected route date in a header button,
 * followed by two buttons that move the date.
 * The header displays either a label for the current date or the formatted selected date.
 *
 * @param selectedDate The currently selected date; nothing is shown when it is null.
 * @param color Color of the vertical dividers.
 * @param modifier Modifier for the root layout of the composable.
 * @param horizontalPadding Width of the vertical dividers.
 * @param containerColorNow Color passed to the date header button.
 * @param containerColor Background color of the move date buttons.
 * @param stopSchedule Background color of a disabled move date button, if any.
 * @param onPreviousClick Called when the date header button is clicked.
 * @param onNextClick Called when the last move date button is clicked.
 * @param onOtherClick Called when the first move date button is clicked; that button is only enabled
 * while the selected date is more than nine minutes ahead.
 */
@Composable
public fun IdfmRouteDateSelector(
    selectedDate: FeatureKey?,
    color: Color,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = 1.dp,
    containerColorNow: Color = Color.White,
    containerColor: Color = Color.Transparent,
    stopSchedule: Color? = null,
    onPreviousClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
    onOtherClick: () -> Unit = {},
) {
    // A null date renders nothing. Returning here, before any remember or stringResource call,
    // leaves the composition empty.
    if (selectedDate == null) return

    // Read outside remember because stringResource is composable and the remember calculation is
    // not.
    val nowString = stringResource(StringIds.now)
    // Keyed on selectedDate only, so the label is rebuilt when the date changes and not on other
    // recompositions.
    val selectedDateLabel = remember(selectedDate) {
        when (selectedDate.type) {
            FeatureKey.ParentFeatureKey.NOW -> nowString
            else -> selectedDate.date.format("E d MMM HH'h'mm")
        }
    }

    // Clipping keeps the buttons' backgrounds and shapes inside the row bounds.
    Row(
        modifier = modifier.clipToBounds(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val label = stringResource(AppStringRes.routeDateLabel)
        val contentDescriptionValue = stringResource(StringIds.dateValueContentDescription)
        val value = buildAnnotatedString { append(selectedDateLabel) }
        // Announces the new date label whenever it changes
        val valueModifier = Modifier.semantics {
            liveRegion = LiveRegionMode.Polite
            contentDescription = selectedDateLabel
        }
        RouteHeaderButton(
            label,
            value,
            Modifier.weight(1f),
            valueModifier,
            containerColor = containerColorNow,
            maxLines = 2,
            contentDescriptionLabel = stringResource(AppStringRes.routeDateContentDescription),
            contentDescriptionValue = contentDescriptionValue,
            onClick = onPreviousClick,
        )

        // The outer width set here takes precedence over the 1.dp inside VerticalDivider, so
        // horizontalPadding is the divider's real width.
        VerticalDivider(modifier = Modifier.width(horizontalPadding), color = color)

        // Date() is read only when selectedDate changes, so this flag reflects the clock at that
        // moment. Example: a date of 10:10 read at 10:00 gives 10:01 > 10:00, so the button is
        // enabled. A date of 10:09 gives 10:00, which is not later, so it is disabled.
        val onNextEnabled = remember(selectedDate) {
            selectedDate.type != FeatureKey.ParentFeatureKey.NOW &&
                selectedDate.date.add(CalendarUnit.MINUTE, -9) > Date()
        }

        val earlierContentDescription = stringResource(AppStringRes.earlierContentDescription)
        MoveDateButtons(
            moveDateIcon = stringResource(AppStringRes.earlierLabel),
            containerColor = containerColor,
            stopSchedule = stopSchedule,
            modifier = Modifier.clearAndSetSemantics {
                // clearAndSetSemantics drops the TextButton's own semantics, so the role and
                // disabled state must be restated here.
                role = Role.Button
                // Mirrors the enabled flag passed below, so accessibility services report the same
                // state that is shown.
                if (!onNextEnabled) {
                    disabled()
                }
                contentDescription = earlierContentDescription
            },
            onNextEnabled = onNextEnabled,
            buttonColor = RectangleShape,
            onClick = onOtherClick,
        )

        VerticalDivider(modifier = Modifier.width(horizontalPadding), color = color)

        val laterContentDescription = stringResource(AppStringRes.laterContentDescription)
        // This button has no enabled flag, so it is always enabled. Its start corners are square
        // so it sits flush against the divider, and only the end corners follow the theme's small
        // shape.
        MoveDateButtons(
            moveDateIcon = stringResource(AppStringRes.laterLabel),
            containerColor = containerColor,
            stopSchedule = stopSchedule,
            modifier = Modifier.clearAndSetSemantics {
                role = Role.Button
                contentDescription = laterContentDescription
            },
            buttonColor = RoundedCornerShape(
                topStart = CornerSize(0.dp),
                topEnd = MaterialTheme.shapes.small.topEnd,
                bottomStart = CornerSize(0.dp),
                bottomEnd = MaterialTheme.shapes.small.bottomEnd,
            ),
            onClick = onNextClick,
        )
    }
}

/**
 * Composable representing a text button used to move the selected date.
 *
 * @param moveDateIcon The text displayed on the button.
 * @param containerColor The background color of the enabled button.
 * @param stopSchedule Optional background color of the disabled button.
 * @param modifier Modifier for the button.
 * @param onNextEnabled Whether the button is enabled.
 * @param buttonColor The shape of the button.
 * @param onClick Callback triggered on button click.
 */
@Composable
public fun MoveDateButtons(
    moveDateIcon: String,
    containerColor: Color,
    stopSchedule: Color?,
    modifier: Modifier = Modifier,
    onNextEnabled: Boolean = true,
    buttonColor: Shape = MaterialTheme.shapes.small,
    onClick: () -> Unit,
) {
    val backgroundColor = if (onNextEnabled) {
        containerColor
    } else {
        // Without a caller colour, the default Material disabled button background is used.
        stopSchedule ?: ButtonDefaults.buttonColors().backgroundColor(enabled = false).value
    }
    // The same shape is used to clip and as the button shape, so the background and press feedback
    // stay within it.
    TextButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxHeight()
            .clip(buttonColor),
        enabled = onNextEnabled,
        shape = buttonColor,
        colors = ButtonDefaults.textButtonColors(backgroundColor = backgroundColor),
    ) {
        Text(
            text = moveDateIcon,
            modifier = Modifier.padding(
                horizontal = 2.dp,
            ),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.button,
        )
    }
}

/**
 * Composable representing a vertical divider with customizable color.
 *
 * @param modifier Modifier for the divider.
 * @param color The color of the divider.
 */
@Composable
public fun VerticalDivider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
) {
    // The 1.dp width applies only when the caller's modifier sets no width of its own.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(1.dp)
            .background(color),
    )
}
