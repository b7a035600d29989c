/*
 * Renders a tappable header for a trip step that shows its distance and, when travel time is
 * positive, its duration, with an optional rotating chevron, and reveals caller-supplied content
 * below when expanded. Expansion state is held with rememberSaveable keyed on hideIcon, so it
 * survives configuration changes but resets whenever hideIcon changes. Tapping the header flips
 * the state and reports the new value through onExpandedChange. For screen readers, the header
 * reads as one combined description, and traversal indices order the header, the expanded content
 * and the toggle button slot.
 */
package roadmap.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import appresources.R
import colorresources.AppColorRes
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import commonresources.AppStringRes
import app.design.theme.SpacingTokens
import designsystem.resolve
import formatting.formatDuration
import iconresources.AppDrawableRes
import modifiers.clickableStyle

@Composable
public fun RoadMapExpandableDistanceAndDuration(
    step: TripResultStep,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    expandedContent: @Composable () -> Unit,
    labelResId: Int? = null,
    toggleButton: @Composable (toggleModifier: Modifier) -> Unit = {},
    hideIcon: Boolean = false,
    onExpandedChange: ((Boolean) -> Unit)? = null,
) {
    // The initial value equals hideIcon, so with the chevron hidden the content starts expanded:
    // hideIcon = true gives isExpanded = true.
    var isExpanded by rememberSaveable(hideIcon) { mutableStateOf(hideIcon) }
    val context = LocalContext.current
    // A null distance becomes an empty string, which later suppresses the separator. It is
    // recomputed only when step changes.
    val distance = remember(step) { step.getDistanceText(context) ?: "" }
    val stateLabel = if (!isExpanded) stringResource(AppStringRes.state_collapsed) else stringResource(AppStringRes.state_expanded)
    // Formatted with useShour = true. This value feeds only the spoken description; the visible
    // duration below is formatted without that flag.
    val duration = remember(step.getDuration()) {
        formatDuration(step.getDuration(), context.resources, useShour = true).toString()
    }

    // Fills the label format, labelResId or the default, with distance and duration, then appends
    // the collapsed or expanded state label after ", ".
    val stateDescription = listOf(
        stringResource(labelResId ?: R.string.distance_and_duration_format, distance, duration),
        stateLabel
    )
        .joinToString(", ")
    // The click label names the action a tap will perform: collapse while expanded, expand while
    // collapsed.
    val contentDescriptionId = remember(isExpanded) {
        if (isExpanded) {
            R.string.a11y_rm_dd_collapse_description
        } else {
            R.string.a11y_rm_dd_expand_description
        }
    }
    val clickLabel = stringResource(contentDescriptionId)

    // The chevron turns from 0 to 180 degrees over 300 ms at a constant rate, so it points the
    // other way while expanded.
    val rotationAngle by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing),
        label = "intermediateRotate"
    )

    // isTraversalGroup makes the traversal indices 1, 2 and 3 below order these children only
    // relative to each other.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .semantics { isTraversalGroup = true }
    ) {
        Column(modifier = Modifier.align(Alignment.TopStart)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.SPACING_SM.resolve()),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .clickable(onClickLabel = clickLabel, role = Role.Button) {
                        // The state flips before the callback runs, so onExpandedChange receives
                        // the new value, not the old one.
                        isExpanded = !isExpanded
                        onExpandedChange?.invoke(isExpanded)
                    }
                    .clickableStyle()
                    .padding(vertical = SpacingTokens.SPACING_SM.resolve())
                    .clearAndSetSemantics { contentDescription = stateDescription }
                    .semantics(mergeDescendants = true) { traversalIndex = 1f }
            ) {
                if (!hideIcon) {
                    Icon(
                        painter = painterResource(AppDrawableRes.ic_chevron_down),
                        contentDescription = stateLabel,
                        modifier = Modifier
                            .size(16.dp)
                            .rotate(rotationAngle)
                    )
                }
                Text(
                    text = distance,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium
                )
                // The separator and visible duration appear only when getTravelTime is positive,
                // although the text itself is built from getDuration.
                if (step.getTravelTime() > 0) {
                    // With a blank distance, no separator is drawn, so the row never starts with a
                    // bare bar.
                    if (distance.isNotBlank()) {
                        // The separator is decorative only
                        Text(
                            text = "|",
                            color = colorResource(AppColorRes.separator),
                            fontWeight = FontWeight.Normal,
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = Modifier.semantics { hideFromAccessibility() }
                        )
                    }
                    val durationText = remember(step.getDuration()) {
                        formatDuration(step.getDuration(), context.resources).toString()
                    }
                    Text(
                        text = durationText,
                        color = color,
                        fontWeight = FontWeight.Normal,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // Absorbs the row's leftover horizontal space after the icon and texts.
                Spacer(Modifier.weight(1f))
            }
            // Expanded content slides vertically in and out and is read after the header because
            // of traversal index 2.
            AnimatedVisibility(
                visible = isExpanded,
                enter = expandVertically(),
                exit = shrinkVertically(),
                modifier = Modifier.semantics { traversalIndex = 2f }
            ) {
                Column {
                    expandedContent()
                }
            }
        }
        // The slot is drawn over the column's top-end corner. The caller must apply the given
        // modifier, or the button loses its position, padding and traversal index 3.
        toggleButton(
            Modifier
                .align(Alignment.TopEnd)
                .padding(top = SpacingTokens.SPACING_XS.resolve())
                .semantics { traversalIndex = 3f }
        )
    }
}
