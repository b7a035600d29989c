/*
 * Lays out steps top to bottom in a full-width column, with one StepNodeView per Step. For each
 * item, positionOf picks FIRST, MIDDLE or LAST. getLine supplies the connector below every step
 * except the last. rememberStepIndexTitle gives the numbered title used by both the visible text
 * and the accessibility label. toRememberSteps turns string resource ids into Step items tinted
 * with the theme's primary color.
 */
package stepper

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import design.compose.common.AppStringRes2
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import androidx.compose.material.MaterialTheme
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.semantics.contentDescription

@Composable
fun LazyStepper(
    items: ImmutableList<Step>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.wrapContentHeight().fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        items.forEachIndexed { index, item ->
            val stepPosition = remember(index, items) {
                positionOf(index, items.size)
            }
            val stepTitle = rememberStepIndexTitle(index)
            // The label always includes the title, even when displayTitle hides it on screen; for
            // index 0 it is the title formatted with 1, a colon, then the message.
            val message = stepTitle + ": " + item.message
            StepNodeView(
                stepPosition = stepPosition,
                circleParameters = CircleParametersFactory.create(
                    strokeColor = item.tintColor,
                    iconColor = item.tintColor,
                    icon = item.icon,
                    iconText = item.iconText,
                ),
                // The whole step is read as a single accessibility label
                modifier = Modifier.clearAndSetSemantics {
                    contentDescription = message
                },
                lineParameters = getLine(index, items),
                startColumnContent = { stepModifier ->
                    StepMessageView(
                        title = rememberStepIndexTitle(index),
                        message = item.message,
                        displayTitle = item.displayTitle,
                        messageFontWeight = item.fontWeight,
                        modifier = stepModifier,
                    )
                },
            )
        }
    }
}

@Composable
internal fun getLine(
    index: Int,
    items: ImmutableList<Step>
): LineParameters? {
    // The last step gets no line, so nothing trails below it; each other line takes its own step's
    // tint.
    return if (index != items.lastIndex) {
        LineParametersFactory.create(
            strokeWidth = 1.dp,
            color = items[index].tintColor,
        )
    } else {
        null
    }
}

internal fun positionOf(index: Int, collectionSize: Int): StepPosition =
    if (index == 0) {
        // Index 0 is checked before the last index, so a one-item list yields FIRST, not LAST.
        StepPosition.FIRST
    } else if (index == collectionSize - 1) {
        StepPosition.LAST
    } else {
        StepPosition.MIDDLE
    }

@Composable
internal fun rememberStepIndexTitle(index: Int): String {
    val context = LocalContext.current
    // Keyed only on index; the resource is formatted with the 1-based number, so index 2 yields
    // the title for 3.
    return remember(index) {
        context.getString(
            AppStringRes2.stepIndexTitle,
            index + 1,
        )
    }
}

@Composable
fun List<Int>.toRememberSteps(): ImmutableList<Step> {
    val stepList = mapIndexed { index, step ->
        Step(
            tintColor = MaterialTheme.colors.primary,
            iconText = (index + 1).toString(),
            message = stringResource(step)
        )
    }
    // With no keys, the list built in the first composition is kept; later receiver contents or
    // theme colors do not replace it.
    val steps = remember {
        stepList.toImmutableList()
    }
    return steps
}
