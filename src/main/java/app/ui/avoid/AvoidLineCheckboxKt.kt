/*
 * Renders one avoidable transit line as a toggleable row, a checkbox beside a colored line badge,
 * plus a matching shimmer placeholder row. AvoidLineCheckbox reads the avoided state from the
 * AvoidedLine and reports toggles through onLineCheck with the line and its new state, so the
 * caller owns the state and must supply an updated AvoidedLine for the row to change. The checked
 * flag from the caller decides whether a line that is not yet avoided may be toggled.
 */
package app.ui.avoid

import android.content.res.Resources

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp

import app.avoidance.AvoidedLine

import app.resources4.DimenIds

import app.transport.ui.LineDimensions

import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

import com.calberio.design.compose.util.shimmerPlaceHolder
import androidx.compose.foundation.shape.RoundedCornerShape

import app.util.parseColorOrDefault

import app.marker.getModeName

import app.line3.Line

@Composable
internal fun AvoidLineCheckbox(
    line: AvoidedLine,
    checked: Boolean,
    modifier: Modifier = Modifier,
    onLineCheck: (Line, Boolean) -> Unit,
) {
    // When checked is true, only lines already avoided stay enabled, so they can be cleared but no
    // new line can be added; for example checked=true with isAvoided=false gives false, while
    // checked=false always gives true.
    val lineCanBeChecked = !checked || line.isAvoided
    val resources: Resources = LocalContext.current.resources
    // The whole row, not just the box, takes the tap, and merged semantics make it read as one
    // checkbox for accessibility.
    Row(
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium.resolveSpacing()),
        modifier = modifier
            .heightIn(min = dimensionResource(DimenIds.itemSize))
            .minimumInteractiveComponentSize()
            .semantics(mergeDescendants = true) {}
            .toggleable(
                value = line.isAvoided,
                enabled = lineCanBeChecked,
                role = Role.Checkbox,
                onValueChange = {
                    if (lineCanBeChecked) {
                        // The new state comes from line.isAvoided rather than the toggle's value
                        // argument, so a false value sends true.
                        onLineCheck(line.line, !line.isAvoided)
                    }
                },
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onCheckedChange is null so the box only shows state and does not take a tap of its own.
        Checkbox(
            checked = line.isAvoided,
            onCheckedChange = null,
            enabled = lineCanBeChecked,
        )
        // Keyed on the mode so the name is looked up again only when the mode changes.
        val modeName = remember(line.line.mode) { line.line.mode.getModeName(resources) }
        // A color string that fails to parse falls back to black for the badge and white for its
        // text.
        val lineColor = Color(line.line.color.parseColorOrDefault(Color.Black.toArgb()))
        val textColor = Color(line.line.textColor.parseColorOrDefault(Color.White.toArgb()))
        val lineString = line.line.sName
        val lineImageName = line.line.imageName

        app.transport.ui.Line(
            color = lineColor,
            number = lineString,
            longName = line.line.lName,
            textColor = textColor,
            badge = null,
            badgeVariant = null,
            dimensions = LineDimensions.default(),
            outline = RoundedCornerShape(4.dp),
            applyContrast = false,
            modifier = Modifier.semantics { contentDescription = listOf(modeName, line.line.sName).joinToString(" ") },
        )
    }
}

@Composable
internal fun AvoidLineCheckboxShimmer(modifier: Modifier = Modifier) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium.resolveSpacing()),
        modifier = modifier
            .minimumInteractiveComponentSize(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 20dp shimmer block matching the checkbox slot.
        Spacer(
            modifier = Modifier
                .size(20.dp)
                .shimmerPlaceHolder(),
        )
        // Sized from the default line dimensions so the placeholder occupies the same space as a
        // real badge.
        Spacer(
            modifier = Modifier
                .size(
                    height = LineDimensions.default().iconSize,
                    width = LineDimensions.default().minWidth,
                )
                .shimmerPlaceHolder(),
        )
    }
}
