/*
 * Holds shared composable lambdas so callers reuse the same instances: an empty extra-content
 * slot, a map-button slot fixed to index 0 of 1 with a no-op callback, and a preview of one step's
 * distance and duration.
 */
package roadmap.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import journey.JourneyStep
import preview.firstPreviewStop
import preview.secondPreviewStop

object RoadMapStepDistanceAndDurationSingletons {
    val emptyExtraContent: @Composable (Modifier) -> Unit = {}

    val seeStepOnMapContent: @Composable (Modifier) -> Unit = {
        RoadMapSeeStepOnMap(stepIndex = 0, stepCount = 1, onSeeStepOnMap = {})
    }

    val previewContent: @Composable () -> Unit = {
        val step = JourneyStep().apply {
            distance = 300
            duration = 500
            stops = listOf(firstPreviewStop(), secondPreviewStop())
        }
        RoadMapStepDistanceAndDuration(step, extraContent = seeStepOnMapContent)
    }
}
