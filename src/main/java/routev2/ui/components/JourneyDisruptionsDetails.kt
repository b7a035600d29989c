/*
 * Draws a collapsible disruptions section for a journey: a header row with a leading icon, a title
 * and a chevron that opens and closes a list of disruption rows. JourneyDisruptionsDetails keeps
 * the open/closed flag in remembered state. That flag drives the chevron rotation, the
 * accessibility state text and an AnimatedVisibility. The AnimatedVisibility hands the list to
 * journeyDisruptionsContent, which stacks one JourneyDisruptionRow per item. An empty list draws
 * nothing at all.
 */
package routev2.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import app.disruptions.DisruptionPriority
import app.disruptions.DisruptionSeverity
import app.disruptions.DisruptionType
import app.resources6.StringIds2
import app.routev2.res.RouteDrawables
import app.routev2.ui.JourneyUiModel.JourneyDisruption
import design.compose.common.AppStringRes2
import app.ui.common.MessageContent
import app.resources4.DrawableIds
import app.transport.ui.DisruptionIcon
import app.ui.lines.LineBadge
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.utils.parseColorOrDefault
import androidx.compose.animation.core.LinearEasing
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.invisibleToUser

/**
 * Shows one disruption: the line badge and title side by side, then the full message below, all
 * inset horizontally by the small spacing token.
 */
@Composable
internal fun JourneyDisruptionRow(
    disruption: JourneyDisruption,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = SpacingTokens.spacingSm.resolveSpacing()),
    ) {
        Row(
            modifier = Modifier.semantics(mergeDescendants = true) {},
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Unparseable line colors fall back to black background and white text. The type and
            // severity strings go through Enum.valueOf, so they must exactly match a constant
            // name, or IllegalArgumentException is thrown.
            LineBadge(
                Color(parseColorOrDefault(disruption.line.color, Color.Black.toArgb())),
                disruption.line.name,
                disruption.line.icon,
                Modifier.semantics { invisibleToUser() },
                Color(parseColorOrDefault(disruption.line.textColor, Color.White.toArgb())),
                DisruptionType.valueOf(disruption.type),
                DisruptionSeverity.valueOf(disruption.severity),
                compact = true,
                contentDescription = null,
            )
            Spacer(Modifier.width(SpacingTokens.spacingSm.resolveSpacing()))
            // Weight 1 gives the title all remaining width, so a long title wraps instead of
            // squeezing the badge.
            Text(
                text = disruption.title,
                modifier = Modifier.weight(1f).semantics { heading() },
                style = MaterialTheme.typography.button,
            )
        }
        MessageContent(
            disruption.message,
            Modifier.padding(top = SpacingTokens.spacingSm.resolveSpacing()),
        )
    }
}

/**
 * The expandable flag only picks which header icon is drawn; tapping the header toggles the list
 * in both cases.
 */
@Composable
internal fun JourneyDisruptionsDetails(
    expandable: Boolean,
    a11yDescription: String,
    disruptions: ImmutableList<JourneyDisruption>,
    modifier: Modifier = Modifier,
) {
    // With no disruptions even the divider and header are skipped.
    if (!disruptions.isEmpty()) {
        // Remembered without a key, so the open state survives changes to the disruptions list and
        // starts closed each time the section enters composition.
        var expanded by remember { mutableStateOf(false) }
        // Rotates the chevron from 0 to 180 degrees over 300 ms at constant speed, flipping it
        // when open and back when closed.
        val chevronRotation by animateFloatAsState(
            targetValue = if (expanded) 180f else 0f,
            animationSpec = tween(durationMillis = 300, easing = LinearEasing),
            label = "icon-rotation",
        )
        // Strings are resolved here because stringResource is composable and cannot be called
        // inside the click or semantics lambdas below.
        val expandedDesc = stringResource(AppStringRes2.expanded)
        val collapsedDesc = stringResource(AppStringRes2.collapsed)
        val title = stringResource(StringIds2.disruptionsTitle)

        Column(modifier = modifier) {
            Divider()
            // minimumInteractiveComponentSize keeps the tap target at the Material minimum even
            // when the header content is smaller.
            Row(
                modifier = Modifier
                    .minimumInteractiveComponentSize()
                    .padding(top = SpacingTokens.spacingSm.resolveSpacing())
                    .clickable(
                        onClickLabel = if (expanded) expandedDesc else collapsedDesc,
                        role = Role.Button,
                    ) {
                        expanded = !expanded
                    }
                    .clearAndSetSemantics {
                        role = Role.Button
                        // Joins the caller's description with the title, e.g. "2 changes" and
                        // "Disruptions" become "2 changes, Disruptions".
                        contentDescription = listOf(a11yDescription, title).joinToString(", ")
                        stateDescription = if (expanded) expandedDesc else collapsedDesc
                    }
                    .padding(horizontal = SpacingTokens.spacingSm.resolveSpacing()),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The generic disruption drawable is drawn at 24 dp with Color.Unspecified, which
                // leaves its own colors untinted.
                if (expandable) {
                    Icon(
                        painterResource(RouteDrawables.disruption),
                        null,
                        Modifier.size(24.dp),
                        Color.Unspecified,
                    )
                } else {
                    // Icon of the disruption with the highest priority
                    val mostSevere = remember(disruptions) {
                        // Keyed on the list, so the priority scan reruns only when the list
                        // changes; on equal priority maxByOrNull keeps the earliest item.
                        disruptions.maxByOrNull { DisruptionPriority.compute(it.type, it.severity) }
                    }
                    if (mostSevere != null) {
                        DisruptionIcon(
                            mostSevere.type,
                            mostSevere.severity,
                            Modifier.size(20.dp),
                        )
                    }
                }
                Spacer(Modifier.width(SpacingTokens.spacingSm.resolveSpacing()))
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.button,
                )
                // No content description here, because the header's replaced semantics already
                // report the state.
                Icon(
                    painterResource(DrawableIds.chevron),
                    null,
                    Modifier.rotate(chevronRotation),
                    MaterialTheme.colors.primary,
                )
            }
            // The rows are composed only while open or while the closing animation runs, and they
            // grow and fade in or shrink and fade out vertically.
            AnimatedVisibility(
                visible = expanded,
                modifier = Modifier.padding(top = SpacingTokens.spacingSm.resolveSpacing()),
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut(),
            ) {
                journeyDisruptionsContent(disruptions)
            }
        }
    }
}

@Composable
private fun journeyDisruptionsContent(disruptions: ImmutableList<JourneyDisruption>) {
    Column {
        disruptions.forEachIndexed { index, disruption ->
            JourneyDisruptionRow(disruption = disruption)
            // Divider and gap go only between rows: three rows get two separators, and a single
            // row gets none.
            if (index != disruptions.lastIndex) {
                Divider()
                Spacer(Modifier.height(SpacingTokens.spacingSm.resolveSpacing()))
            }
        }
    }
}
