/*
 * Lays out one step of a vertical stepper as a row: a column holding the step's circle and, when
 * lineParameters is given, a connecting line, and beside it the caller's content, which receives
 * the modifier that sizes and pads it. StepPosition only decides the content's bottom padding.
 */
package stepper

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** Where a step stands in the stepper. */
enum class StepPosition { FIRST, MIDDLE, LAST }

/**
 * One step: its circle (the icon or text inside), the line down to the next step when
 * lineParameters is given, and the step's content beside them; the last step has no space below.
 */
@Composable
internal fun StepNodeView(
    stepPosition: StepPosition,
    circleParameters: CircleParameters,
    modifier: Modifier = Modifier,
    lineParameters: LineParameters? = null,
    startColumnContent: @Composable (Modifier) -> Unit,
) {
    // IntrinsicSize.Min makes the row as tall as its tallest child, so the column's fillMaxHeight
    // and the weighted line stretch to the content's height.
    Row(modifier = modifier.height(IntrinsicSize.Min)) {
        Column(modifier = Modifier.fillMaxHeight(), horizontalAlignment = Alignment.CenterHorizontally) {
            Box(
                modifier = Modifier
                    .size(circleParameters.radius * 2)
                    .background(circleParameters.backgroundColor, CircleShape)
                    .border(circleParameters.strokeWidth, circleParameters.strokeColor, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // Icon and text are both centred in the circle and overlap when both are set;
                // iconColor colours both.
                circleParameters.icon?.let { Icon(painterResource(it), contentDescription = null, tint = circleParameters.iconColor) }
                circleParameters.text?.let { Text(text = it, color = circleParameters.iconColor) }
            }
            lineParameters?.let { Box(Modifier.width(it.strokeWidth).weight(1f).background(it.color)) }
        }
        // The 16 dp bottom padding counts in the content's height, so the line runs past the
        // content towards the next step; a LAST step gets none.
        startColumnContent(
            Modifier.weight(1f).padding(start = 12.dp, bottom = if (stepPosition == StepPosition.LAST) 0.dp else 16.dp),
        )
    }
}
