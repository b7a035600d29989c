/*
 * Renders a step-menu icon button that has no visible text. Everything it announces is one content
 * description on the icon, built from the menu string, a mode label, the step name and the step
 * address. Each part that is null is dropped, and the rest are joined with ", ".
 */
package roadmap.components

import app.marker.stepModeLabelRes
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.textstyles.dimensions
import app.util.formatLabel
import app.line2.Line
import app.line3.StepMode

@Composable
public fun PTStepMenu(
    line: Line,
    stepMode: StepMode,
    stepName: String?,
    stepAddress: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { },
) {
    val key = stringResource(id = app.resources6.R.string.step_menu)
    // The line's own mode wins over the given one when it maps to a known step mode
    val pickup = remember(line.mode, stepMode) {
        // If fromLineMode returns null for line.mode, the caller's stepMode is used instead.
        StepMode.fromLineMode(line.mode) ?: stepMode
    }
    // stepModeLabelRes can yield null. In that case pickupValue stays null and no mode label
    // appears in the description.
    val pickupLabelRes = remember(pickup) { stepModeLabelRes(pickup) }
    val pickupValue = pickupLabelRes?.let {
        formatLabel(stringResource(id = it))
    }
    // For example, with key "K", mode label "V", a null stepName and address "A", the result is
    // "K, V, A".
    val itemDescription = remember(stepName, pickupValue, stepAddress) {
        listOfNotNull(
            key,
            pickupValue,
            stepName,
            stepAddress,
        ).joinToString(separator = ", ")
    }

    // Only the minimum height is raised to the menu item height, so the button can still grow past
    // it.
    IconButton(
        onClick = onClick,
        modifier = modifier.defaultMinSize(
            minHeight = dimensionResource(id = MaterialTheme.dimensions.menuItemHeight)
        ),
        content = { PTStepMenuText(itemDescription) },
    )
}


/**
 * The text is used only as the icon's contentDescription, so screen readers hear it but nothing is
 * drawn as text.
 */
@Composable
private fun PTStepMenuText(
    text: String,
) {
    Icon(
        painter = painterResource(id = app.config3.R.drawable.ic_step_menu),
        contentDescription = text,
        tint = MaterialTheme.colorScheme.primary,
    )
}
