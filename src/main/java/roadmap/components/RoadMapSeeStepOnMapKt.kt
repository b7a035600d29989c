/*
 * Shows a 40 dp map icon button, tinted with the theme's primary color, that runs the caller's
 * callback when tapped.
 */
package roadmap.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import icons.R as IconsR
import translations.R as TranslationsR

@Composable
fun RoadMapSeeStepOnMap(
    stepIndex: Int,
    stepCount: Int,
    modifier: Modifier = Modifier,
    onSeeStepOnMap: () -> Unit
) {
    IconButton(
        onClick = onSeeStepOnMap,
        modifier = modifier.size(40.dp),
    ) {
        // The translated content description is formatted with the step index and step count, so a
        // screen reader announces which step out of how many this button targets.
        Icon(
            painter = painterResource(IconsR.drawable.ic_map),
            contentDescription = stringResource(TranslationsR.string.roadmap_see_step_on_map, stepIndex, stepCount),
            tint = MaterialTheme.colors.primary,
        )
    }
}
