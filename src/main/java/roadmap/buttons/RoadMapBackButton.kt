/*
 * Draws the back button by handing drawBaseButton the shared icon lambda from
 * RoadMapBackButtonSingletons and sending clicks to onBack.
 */
package roadmap.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import design.compose.map.drawBaseButton

@Composable
fun RoadMapBackButton(
    modifier: Modifier = Modifier,
    onBack: () -> Unit
) {
    drawBaseButton(
        content = RoadMapBackButtonSingletons.iconLambda,
        modifier = modifier,
        onClick = onBack
    )
}
