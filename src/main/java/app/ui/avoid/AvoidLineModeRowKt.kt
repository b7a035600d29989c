/*
 * Lays out all lines of one transport mode as a single row: the mode icon followed by a wrapping
 * flow of AvoidLineCheckbox items, one per AvoidedLine. The checked flag and onLineCheck callback
 * pass down unchanged to every item, so the enabling rule applies the same way to each line in the
 * row. A shimmer variant draws the same shape with placeholders for loading.
 */
package app.ui.avoid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import app.transport.ui.Mode

import com.calberio.design.compose.util.shimmerPlaceHolder

import app.avoidance.AvoidedLine

import app.resources4.DimenIds

import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

import app.line3.Line
import app.line3.TransportMode

import kotlinx.collections.immutable.ImmutableList

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun AvoidLineModeRow(
    mode: TransportMode,
    modeLines: ImmutableList<AvoidedLine>,
    checked: Boolean,
    modifier: Modifier = Modifier,
    onLineCheck: (Line, Boolean) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Mode(
            modifier = Modifier.padding(horizontal = SpacingTokens.medium.resolveSpacing()),
            mode = mode,
        )
        // FlowRow wraps badges onto new lines when they exceed the width left after the mode icon.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small.resolveSpacing()),
            modifier = Modifier
                .fillMaxWidth()
                .padding(SpacingTokens.medium.resolveSpacing()),
        ) {
            // Items appear in list order; an empty list leaves only the mode icon.
            modeLines.forEach { line ->
                AvoidLineCheckbox(line = line, checked = checked, onLineCheck = onLineCheck)
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun AvoidLineModeRowShimmer(modifier: Modifier = Modifier) {
    // Horizontal padding sits on the row here, while the real row pads only around the mode icon.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = SpacingTokens.medium.resolveSpacing(),
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Placeholder for the mode icon, sized to the item size dimension.
        Spacer(
            modifier = Modifier
                .size(dimensionResource(DimenIds.itemSize))
                .shimmerPlaceHolder(),
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small.resolveSpacing()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall.resolveSpacing()),
            modifier = Modifier
                .fillMaxWidth()
                .padding(SpacingTokens.medium.resolveSpacing()),
        ) {
            // One item plus four repeats gives five placeholder checkboxes in total.
            AvoidLineCheckboxShimmer()
            repeat(
                times = 4,
            ) {
                AvoidLineCheckboxShimmer()
            }
        }
    }
}
