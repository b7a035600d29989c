/*
 * Renders one intermediate step of a road map as a row that shows an optional icon followed by the
 * step's text in body2 style, with medium vertical padding.
 */
package roadmap.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import spacing.Spacing
import spacing.resolve
import app.trip.state.IntermediateStep

@Composable
fun RoadMapIntermediateStep(intermediateStep: IntermediateStep, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.padding(
            vertical = Spacing.medium.resolve(),
        ),
    ) {
        // A missing or zero resource id means the step has no icon
        val iconRes = intermediateStep.iconRes?.takeIf { it != 0 }
        // The text starts at the row's left edge when no icon is drawn; the icon is decorative, so
        // it has no content description.
        if (iconRes != null) {
            Icon(painter = painterResource(iconRes), contentDescription = null)
        }
        Text(
            text = intermediateStep.text,
            style = MaterialTheme.typography.body2,
        )
    }
}
