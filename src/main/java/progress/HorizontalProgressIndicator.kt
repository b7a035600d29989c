/*
 * Draws a card with a horizontal step tracker above a caption. StepProgressIndicator stacks a
 * Canvas under a Row in one Box: the Canvas paints a full-width inactive line and then an active
 * line up to the current step plus its fraction, while the Row spaces one StepCircle per step
 * evenly from edge to edge. The caption joins a formatted step count with the description string
 * resource.
 */
package progress

import androidx.annotation.StringRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import design.compose.common.AppCard
import designsystem.R as DesignSystemR
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import ticketing.R

@Composable
fun HorizontalProgressIndicatorCard(
    totalSteps: Int,
    stepIndex: Int,
    fraction: Float,
    @StringRes descriptionRes: Int,
    modifier: Modifier = Modifier
) {
    // The card spans the full width, and the indicator inside fills that width, so the circle
    // spacing scales with the card.
    AppCard(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.large))
        ) {
            StepProgressIndicator(
                totalSteps = totalSteps,
                stepIndex = stepIndex,
                fraction = fraction
            )

            Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.small)))

            // The format arguments are passed in this order: stepIndex first, then totalSteps.
            val stepText = stringResource(R.string.progress_step_count, stepIndex, totalSteps)
            val description = stringResource(descriptionRes)

            Text(
                text = buildAnnotatedString {
                    // Medium weight covers the whole caption, but the primary colour covers only
                    // the step count and the separator.
                    withStyle(SpanStyle(fontWeight = FontWeight.Medium)) {
                        withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                            append(stepText)
                            append(" | ")
                        }
                        append(description)
                    }
                },
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * A filled circle of the given diameter, with a white check mark centred inside when isActive is
 * true.
 */
@Composable
fun StepCircle(
    size: Dp,
    isActive: Boolean,
    color: Color
) {
    Box(
        modifier = Modifier
            .size(size)
            .background(color, shape = CircleShape),
        contentAlignment = Alignment.Center
    ) {
        if (isActive) {
            Icon(
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = null,
                modifier = Modifier.size(size * 0.4f),
                tint = androidx.compose.ui.graphics.Color.White
            )
        }
    }
}

@Composable
fun StepProgressIndicator(
    totalSteps: Int,
    stepIndex: Int,
    fraction: Float,
    modifier: Modifier = Modifier,
    activeSize: Dp = 16.dp,
    inactiveSize: Dp = 12.dp,
    activeColor: Color = MaterialTheme.colorScheme.primary,
    inactiveColor: Color = colorResource(id = DesignSystemR.color.progress_inactive),
    lineHeight: Dp = 1.dp
) {
    // With zero or one step nothing is drawn, so the gap division below always has at least one
    // interval.
    if (totalSteps <= 1) return

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        // matchParentSize makes the Canvas take the Row's size, so center.y is the vertical middle
        // where the circles sit.
        Canvas(modifier = Modifier.matchParentSize()) {
            val y = center.y
            // The line is inset by half an inactive circle at each end, so it starts and ends
            // under the centres of inactive-sized end circles.
            val startX = inactiveSize.toPx() / 2
            val endX = size.width - startX
            // Example: with startX 6px and width 306px, endX is 300px, and 4 steps give a gap of
            // 294 / 3 = 98px.
            val gapLength = (endX - startX) / (totalSteps - 1).coerceAtLeast(1)

            // Inactive connectors
            drawLine(
                color = inactiveColor,
                start = Offset(startX, y),
                end = Offset(endX, y),
                strokeWidth = lineHeight.toPx(),
                cap = StrokeCap.Butt
            )

            // Active connectors
            val activeX = startX + (stepIndex - 1) * gapLength +
                    if (stepIndex < totalSteps) gapLength * fraction else 0f

            // This line is drawn after the inactive one, so it paints over it. Continuing the
            // example, stepIndex 2 with fraction 0.5 gives 6 + 98 + 49 = 153px. When stepIndex
            // equals totalSteps, the fraction is ignored and the line reaches endX.
            drawLine(
                color = activeColor,
                start = Offset(startX, y),
                end = Offset(activeX, y),
                strokeWidth = lineHeight.toPx(),
                cap = StrokeCap.Butt
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Circle i counts as completed when i < stepIndex, so stepIndex 2 enlarges and colours
            // the first two circles.
            repeat(totalSteps) { i ->
                val isCompleted = i < stepIndex
                StepCircle(
                    size = if (isCompleted) activeSize else inactiveSize,
                    isActive = i + 1 == totalSteps && fraction == 1f,
                    color = if (isCompleted) activeColor else inactiveColor
                )
            }
        }
    }
}
