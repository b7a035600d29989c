/*
 * Renders a button that shows the selected direction and, when more than one direction exists,
 * lets the user swap it. A click reports an alternative direction through onSetSelected and flips
 * a local rotation target between 0 and 180 degrees. animateFloatAsState turns that flip into a
 * 300 ms linear spin of the swap icon. The caller owns the selection: the button only proposes a
 * direction, and the new choice comes back as selectedDirection. With a single direction the
 * button is disabled and the icon is omitted.
 */
package ui.pellabex

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.line3.Direction
import kotlinx.collections.immutable.ImmutableList
import modifiers.decorated
import androidx.compose.animation.core.LinearEasing

@Composable
fun SchedulesDirectionButton(
    directions: ImmutableList<Direction>,
    selectedDirection: Direction,
    modifier: Modifier = Modifier,
    onSetSelected: (Direction?) -> Unit,
) {
    // Recomputed only when directions changes; it drives both the enabled state and whether the
    // swap icon is drawn.
    val areThereMultipleDirections = remember(directions) { directions.size > 1 }

    // The target angle changes only on click, so it tracks the number of presses rather than which
    // direction is selected.
    var rotation by remember { mutableFloatStateOf(0f) }

    // A click during the spin retargets the animation from its current angle instead of restarting
    // it.
    val animatedRotation by animateFloatAsState(targetValue = rotation,label = "rotation", animationSpec = tween(durationMillis = 300, easing = LinearEasing))

    // onClick passes the first direction that differs from the selection: with [A, B, C], A
    // selected yields B and B selected yields A. When disabled, the button falls back to the
    // onContainerSurface background with onPrimary content.
    Button(
        onClick = {
            // First block is for switching selected direction; null when no other direction exists
            onSetSelected(directions.firstOrNull { it != selectedDirection })
            // Just the rotation animation
            rotation = if (rotation == 180f) 0f else 180f
        },
        modifier = modifier
            .padding(horizontal = resolveSpacing(SpacingTokens.spacingSm))
            .decorated(),
        enabled = areThereMultipleDirections,
        colors = ButtonDefaults.buttonColors(
            disabledBackgroundColor = colorResource(R.color.onContainerSurface),
            disabledContentColor = MaterialTheme.colors.onPrimary,
        )
    ) {
        Text(text = stringResource(id = R.string.direction), fontWeight = FontWeight.Normal)

        Spacer(Modifier.width(resolveSpacing(SpacingTokens.spacingSm)))

        // weight(1f) gives the name all leftover row width, which keeps the label and the icon at
        // opposite ends.
        Text(
            text = selectedDirection.name,
            modifier = Modifier.weight(1f),
        )

        Spacer(Modifier.width(resolveSpacing(SpacingTokens.spacingSm)))

        // The icon is left out with one direction, since the disabled button cannot swap.
        if (areThereMultipleDirections) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_swap),
                contentDescription = stringResource(id = R.string.switch_direction),
                modifier = Modifier
                    .rotate(animatedRotation)
                    .size(24.dp),
            )
        }
    }
}
