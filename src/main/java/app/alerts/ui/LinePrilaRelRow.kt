/*
 * Shows one favourite transit line as a collapsible row in a scrollable alerts list. Tapping the
 * header flips a remembered expanded flag. That flag turns the chevron, changes the spoken state
 * and, when opening, scrolls the shared ScrollState so the new controls come into view. The
 * expanded part has an alert switch and a time-slot entry. Both read alertingEnabled from the
 * caller and report changes only through callbacks, so the caller owns the alert state while this
 * file owns only the expanded flag.
 */
package app.alerts.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import dd.ModeLineWithText
import dd.PreferenceLine
import app.common.CommonStrings
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import app.resources4.DrawableIds
import strings.AppStringRes
import app.transit3.TransportLine
import app.line3.TransportMode
import app.util.dpToPx
import app.util.parseColorOrDefault
import androidx.compose.animation.core.LinearEasing
import kotlinx.coroutines.launch
import androidx.compose.material.ContentAlpha

/**
 * The switch shows alertingEnabled exactly as passed in, so toggling it changes nothing on screen
 * until the caller updates that value after onLineAlertingToggle runs.
 */
@Composable
internal fun LinePrilaRelRow(
    line: IFavoriteLine<*>,
    alertingEnabled: Boolean,
    scrollState: ScrollState,
    onLineAlertingToggle: (IFavoriteLine<*>, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onEditTimeSlotsClick: (IFavoriteLine<*>) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Uses remember rather than rememberSaveable, so the row is collapsed again whenever it leaves
    // composition and comes back.
    var isExpanded by remember { mutableStateOf(false) }
    // Runs from 0 to 180 degrees over 300 ms at a steady speed, so the chevron ends upside down
    // while expanded. A tap partway through reverses from the current angle.
    val iconRotation by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing),
        label = "icon-rotation",
    )
    // Read again on every recomposition, so the merged header semantics always announce the
    // current open or closed state.
    val rowDescription = stringResource(
        if (isExpanded) CommonStrings.expandedDescription else CommonStrings.collapsedDescription,
    )

    Column(
        modifier = modifier.animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
    ) {
        Row(
            modifier = Modifier
                .clickable {
                    // The flag is flipped before the check, so the scroll below runs only when the
                    // row opens. Closing it leaves the scroll position unchanged.
                    isExpanded = !isExpanded
                    if (isExpanded) {
                        // Bring the newly shown options into view.
                        scope.launch {
                            // dpToPx is given the context, so the pixel distance depends on the
                            // device and not on a fixed pixel count.
                            val scrollAmount = context.dpToPx(100).toFloat()
                            scrollState.animateScrollBy(scrollAmount)
                        }
                    }
                }
                .semantics(mergeDescendants = true) {
                    role = Role.Button
                    contentDescription = rowDescription
                }
                .wrapContentHeight()
                .padding(resolveSpacing(SpacingTokens.spacingMd)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The favourite holds its line as a TransportLine.
            val transportLine = line.data as? TransportLine
            // Re-parsed only when the line colour changes, not on every recomposition.
            val lineColor = remember(transportLine?.color) {
                // The receiver may be null when the data is not a TransportLine or has no colour;
                // black is passed as the fallback.
                Color(
                    transportLine?.color.parseColorOrDefault(
                        Color.Black.toArgb(),
                    ),
                )
            }
            val transportMode = transportLine?.mode
            // When the line has no mode, the line text is left out and only the
            // expand icon remains.
            transportMode?.let {
                // weight(1f) lets the line text fill the remaining width, which keeps the chevron
                // pinned to the row's end.
                ModeLineWithText(
                    lineMode = it,
                    lineColor = lineColor,
                    lineSName = transportLine?.shortName.orEmpty(),
                    lineName = transportLine?.longName,
                    text = transportLine?.longName.orEmpty(),
                    modifier = Modifier.weight(1f),
                )
            }
            // No description is given because the header's merged semantics already state whether
            // the row is expanded.
            Icon(
                painter = painterResource(DrawableIds.expandIcon),
                contentDescription = null,
                modifier = Modifier.rotate(iconRotation),
                tint = MaterialTheme.colorScheme.primary,
            )
        }

        // The options are left out of composition while collapsed rather than hidden, so they hold
        // no state between openings.
        if (isExpanded) {
            // Each change passes the line together with the new checked value up to the caller.
            PreferenceLine(
                name = stringResource(AppStringRes.alert_on_Line),
                checked = alertingEnabled,
                onCheckedChange = { checked ->
                    onLineAlertingToggle(line, checked)
                },
            )
            // enabled follows alertingEnabled, so time slots can be edited only while alerts are
            // on for this line.
            EditTimeSlotsRow(
                line = line,
                enabled = alertingEnabled,
                modifier = Modifier.padding(
                    start = resolveSpacing(SpacingTokens.spacingMd),
                    end = resolveSpacing(SpacingTokens.spacingMd),
                    bottom = resolveSpacing(SpacingTokens.spacingMd),
                ),
                onEditTimeSlotsClick = { onEditTimeSlotsClick(line) },
            )
        }
    }
}

/**
 * The whole full-width row is one click target. When disabled, taps are ignored and both the text
 * and the icon are dimmed.
 */
@Composable
private fun EditTimeSlotsRow(
    line: IFavoriteLine<*>,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onEditTimeSlotsClick: (IFavoriteLine<*>) -> Unit,
) {
    // This dedicated interaction source, together with indication = null, means no ripple appears
    // on tap.
    val interactionSource = remember { MutableInteractionSource() }
    val roleButton = Role.Button
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = roleButton,
                onClick = {
                    onEditTimeSlotsClick(line)
                },
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(AppStringRes.edit_time_slots),
            modifier = Modifier.weight(1f)
                .alpha(if (enabled) 1f else ContentAlpha.disabled),
            style = MaterialTheme.typography.bodyLarge,
        )
        Icon(
            painter = painterResource(DrawableIds.timeSlotsIcon),
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            tint = if (enabled) {
                Color.Unspecified
            } else {
                Color.Gray
            },
        )
    }
}
