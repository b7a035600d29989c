/*
 * Draws the rows of the avoid-stops list: AvoidStopCheckbox for a loaded stop and
 * AvoidStopCheckboxShimmer as its placeholder while data loads. A row holds no state of its own:
 * it reads stop.isAvoided and reports the wanted new state with the StopArea through
 * onCheckedChange. The caller must then supply an updated AvoidedStop before the check mark
 * changes.
 */
package app.ui.avoid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.avoidance.AvoidedStop
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.DimenIds
import app.transport.ui.Line
import app.transport.ui.LineDimensions
import app.util.parseColorOrDefault
import com.calberio.design.compose.util.shimmerPlaceHolder
import transit.schedule.DepartureResponse.StopArea

/**
 * One stop of the avoid-stops sheet: a checkbox, the stop's name and the journey's lines that call
 * at it. Once the limit is reached only stops already avoided stay enabled (they can still be
 * unchecked), as for the lines.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun AvoidStopCheckbox(
    stop: AvoidedStop,
    isLimitReached: Boolean,
    modifier: Modifier = Modifier,
    onCheckedChange: (StopArea, Boolean) -> Unit,
) {
    // For example, isLimitReached=true with isAvoided=false gives false, so the row is disabled.
    // With isAvoided=true it gives true, so the stop can still be unchecked.
    val canBeChecked = !isLimitReached || stop.isAvoided
    // The whole row is the touch target. mergeDescendants makes the checkbox, name and lines one
    // accessibility node, and onValueChange ignores its argument and sends !stop.isAvoided.
    Row(
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium.resolveSpacing()),
        modifier = modifier
            .heightIn(min = dimensionResource(DimenIds.itemSize))
            .minimumInteractiveComponentSize()
            .semantics(mergeDescendants = true) {}
            .toggleable(
                value = stop.isAvoided,
                enabled = canBeChecked,
                role = Role.Checkbox,
                onValueChange = { onCheckedChange(stop.stop, !stop.isAvoided) },
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null onCheckedChange leaves clicks to the row's toggleable, so a tap on the box is not
        // handled twice.
        Checkbox(checked = stop.isAvoided, onCheckedChange = null, enabled = canBeChecked)
        Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall.resolveSpacing())) {
            Text(text = stop.stop.name)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small.resolveSpacing())) {
                // Unreadable colours fall back to the defaults passed here, a black label with
                // white text. With applyContrast false the text colour is kept even when it is
                // close to the label colour, and a blank sName shows lName instead.
                stop.stop.lines.forEach { line ->
                    Line(
                        color = Color(line.color.parseColorOrDefault(Color.Black.toArgb())),
                        number = line.sName,
                        longName = line.lName,
                        textColor = Color(line.textColor.parseColorOrDefault(Color.White.toArgb())),
                        badge = null,
                        badgeVariant = null,
                        dimensions = LineDimensions.default(),
                        outline = RoundedCornerShape(4.dp),
                        applyContrast = false,
                    )
                }
            }
        }
    }
}

/** Placeholder row while the stops load: a checkbox and a name. */
@Composable
internal fun AvoidStopCheckboxShimmer(modifier: Modifier = Modifier) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium.resolveSpacing()),
        modifier = modifier.minimumInteractiveComponentSize(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // These blocks take roughly the place of the checkbox and the stop name; the placeholder
        // shows no line labels.
        Spacer(modifier = Modifier.size(20.dp).shimmerPlaceHolder())
        Spacer(modifier = Modifier.size(height = 16.dp, width = 120.dp).shimmerPlaceHolder())
    }
}
