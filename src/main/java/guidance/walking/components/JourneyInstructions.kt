/*
 * Renders a walking route as a scrolling list of step rows separated by dividers, with at most one
 * row highlighted. JourneyInstructions goes through the steps with their indices and works out
 * per-row flags (last, current) that Instruction uses to choose the icon, the background, the font
 * weight and the accessibility text. The caller supplies both the direction-icon lambda and the
 * highlight colour. A row is highlighted only when a current index matches it and the palette is
 * non-null. Nothing is remembered here, so the highlight follows the index passed on each
 * recomposition.
 */
package guidance.walking.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.guidance2.GuidanceWalkingStep
import app.icons2.SpacingTokens
import app.icons2.TypographyTokens
import app.mapping.table.invoke
import designsystem.component.Divider
import designsystem.component.defaultServiceId
import guidance.R

/**
 * One step of the walking route: its direction icon and its instruction text.
 */
@Composable
private fun Instruction(
    step: GuidanceWalkingStep,
    modifier: Modifier = Modifier,
    isFirst: Boolean = false,
    isLast: Boolean = false,
    isCurrent: Boolean = false,
    palette: Color?,
    stepDirectionPainter: @Composable (GuidanceWalkingStep) -> Painter?,
) {
    // The background is applied before the padding, so the highlight colour also fills the padded
    // area. Both the background and the bold weight need isCurrent together with a non-null
    // palette.
    Row(
        modifier = modifier
            .then(
                if (isCurrent && palette != null) {
                    Modifier.background(palette)
                } else {
                    Modifier
                },
            )
            .fillMaxWidth()
            .padding(SpacingTokens.spacingMToken()),
        horizontalArrangement = Arrangement.spacedBy(
            SpacingTokens.spacingMToken(),
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The last step always shows the destination drawable, and stepDirectionPainter is never
        // asked for it. If the lambda returns null for another step, the icon is omitted and the
        // text starts the row.
        val painter: Painter? = if (isLast) {
            painterResource(R.drawable.ic_walking_destination)
        } else {
            stepDirectionPainter(step)
        }
        painter?.let {
            Icon(
                painter = painter,
                contentDescription = defaultServiceId,
                modifier = Modifier.size(30.dp),
            )
        }
        // Only the last step gets a custom description, built from the string resource with the
        // step message as its argument. Other rows keep the text's default semantics, because the
        // block below sets nothing when this value is null.
        val contentDescription = if (isLast) {
            stringResource(R.string.walking_destination_description, step.message)
        } else {
            null
        }
        Text(
            text = step.message,
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    contentDescription?.let {
                        this.contentDescription = it
                    }
                },
            fontWeight = if (isCurrent && palette != null) FontWeight.Bold else FontWeight.Normal,
            style = TypographyTokens.body2Token(),
        )
    }
}

/**
 * Vertical divided lists of [Instruction]s. [currentInstructionIndex] can be used to highlight
 * the current step in the [steps] of the walking route.
 */
@Composable
fun JourneyInstructions(
    steps: List<GuidanceWalkingStep>,
    modifier: Modifier = Modifier,
    currentInstructionIndex: Int? = null,
    palette: Color?,
    stepDirectionPainter: @Composable (GuidanceWalkingStep) -> Painter?,
) {
    Column(
        modifier = modifier,
    ) {
        // This divider sits outside the LazyColumn, so it stays fixed above the list while the
        // list scrolls.
        Divider()
        LazyColumn {
            // With three steps, index 2 equals lastIndex, so it gets the destination icon and no
            // trailing divider. A currentInstructionIndex that is null or outside 0..2 highlights
            // no row.
            itemsIndexed(steps) { index, step ->
                Instruction(
                    step = step,
                    isFirst = index == 0,
                    isLast = index == steps.lastIndex,
                    isCurrent = currentInstructionIndex?.let { index == it } ?: false,
                    palette = palette,
                    stepDirectionPainter = stepDirectionPainter,
                )
                // Dividers go only between rows, so n steps get n-1 inset dividers plus the fixed
                // one on top.
                if (index != steps.lastIndex) {
                    Divider(
                        modifier = Modifier.padding(
                            horizontal = SpacingTokens.spacingMToken(),
                        ),
                    )
                }
            }
        }
    }
}
