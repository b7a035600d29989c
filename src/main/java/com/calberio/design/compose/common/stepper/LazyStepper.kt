/*
 * Lays out a lazily composed vertical stepper in which each Step becomes one StepNodeView row with
 * a circle, an optional connecting line and a message. For each item, the row's position (first,
 * middle or last) comes from its index and the list size. The circle and line take the step's
 * tintColor, and the title is a localized step number. The private helpers share no state and are
 * called once per item from inside itemsIndexed.
 */
package com.calberio.design.compose.common.stepper

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.calberio.design.compose.ui.PreviewInstantTheme

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Container responsible of displaying a list of steps, each with an index and a text.
 *
 * @param items The stepper's data.
 */
@Composable
public fun LazyStepper(
    items: ImmutableList<Step>,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, then the column fills the width and wraps its height
    // around the rows.
    LazyColumn(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        itemsIndexed(items) { index, step ->
            val stepNodePosition: StepNodePosition = remember(index, items) {
                mapToStepNodePosition(index, items.size)
            }
            // One tintColor is used for both the circle background and its icon.
            val circleDrawable = CircleParametersDefaults.circleParameters(
                backgroundColor = step.tintColor,
                iconColor = step.tintColor,
                icon = step.icon,
                iconText = step.iconText,
            )
            // The lambda receives a modifier from StepNodeView, which is passed through to the
            // message view.
            StepNodeView(
                stepNodePosition = stepNodePosition,
                circleParameters = circleDrawable,
                lineParameters = getLine(index, items),
            ) { modifierStepMessage ->
                StepMessageView(
                    indexTitle = rememberStepIndexTitle(index),
                    message = step.message,
                    modifier = modifierStepMessage,
                )
            }
        }
    }
}

@Composable
private fun rememberStepIndexTitle(index: Int): String {
    val context = LocalContext.current
    // The context is read outside remember because a CompositionLocal cannot be read in the
    // non-composable calculation lambda. The title is cached per index and formatted with index +
    // 1, so index 0 reads as step 1.
    return remember(index) {
        context.getString(com.calberio.design.compose.common.R.string.step_number, index + 1)
    }
}

/**
 * Returns a 1dp line in the current step's tint for every step except the last, so a one-item list
 * gets no line.
 */
@Composable
private fun getLine(
    index: Int,
    list: ImmutableList<Step>,
): LineParameters? = if (index != list.lastIndex) {
    LineParametersDefaults.lineParameters(
        thickness = 1.dp,
        color = list[index].tintColor
    )
} else {
    // No line below the last step
    null
}

/**
 * Index 0 is matched before the last index, so a single-item list yields FIRST rather than LAST.
 */
private fun mapToStepNodePosition(index: Int, collectionSize: Int): StepNodePosition {
    return when (index) {
        0 -> StepNodePosition.FIRST
        collectionSize - 1 -> StepNodePosition.LAST
        else -> StepNodePosition.MIDDLE
    }
}

/**
 * Previews three steps that share the primary color, rendered in both light and dark modes.
 */
@PreviewLightDark
@Composable
private fun LazyStepperPreview() {
    PreviewInstantTheme {
        LazyStepper(
            items = persistentListOf(
                Step(
                    message = "Dans les paramètres de votre téléphone, rendez-vous dans Applications." +
                            "\nDans les paramètres de votre téléphone, rendez-vous dans Applications." +
                            "\nDans les paramètres de votre téléphone, rendez-vous dans Applications.",
                    iconText = "1",
                    tintColor = MaterialTheme.colors.primary,
                ),
                Step(
                    message = "Rendez-vous sur les paramètres de l’application Mes Tickets Altetro.",
                    iconText = "2",
                    tintColor = MaterialTheme.colors.primary,
                ),
                Step(
                    message = "Désinstallez l’application.",
                    iconText = "3",
                    tintColor = MaterialTheme.colors.primary,
                )
            ),
        )
    }
}
