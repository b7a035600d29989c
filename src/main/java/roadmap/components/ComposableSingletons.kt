/*
 * Holds ready-made composable lambdas for sample content: expandableCardLambda passes a five-line
 * placeholder column and a step-on-map toggle into RoadMapExpandableDistanceAndDuration for
 * defaultStop.
 */
package roadmap.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fixtures.defaultStop

internal object ComposableSingletons {
    /**
     * Takes a Modifier and draws nothing, for slots that expect content of that shape.
     */
    val modifierContentLambda = @Composable { it: Modifier -> }
    val placeholderColumnLambda = @Composable {
        Column {
            repeat(5) {
                Text("aaaa")
            }
        }
    }
    val toggleButtonLambda = @Composable { it: Modifier ->
        RoadMapSeeStepOnMap(0, 1, modifier = it, onClick = {})
    }
    val expandableCardLambda = @Composable {
        RoadMapExpandableDistanceAndDuration(
            stop = defaultStop,
            placeHolder = placeholderColumnLambda,
            toggle = toggleButtonLambda
        )
    }
}
