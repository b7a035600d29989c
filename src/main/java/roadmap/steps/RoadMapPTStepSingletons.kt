/*
 * Keeps ready-made composable lambdas that draw RoadMapPTStep with the default stop, an empty
 * list, true, and no-op step listener and line-info callbacks.
 */
package roadmap.steps

import androidx.compose.runtime.Composable
import app.trip.state.EmptyLineInfoCallbacks
import app.trip.state.EmptyTripStepListener
import fixtures.DefaultStop

object RoadMapPTStepSingletons {

    val PTStepLambda: @Composable () -> Unit = {
        RoadMapPTStep(
            DefaultStop.getDefaultStop(),
            emptyList(),
            true,
            EmptyTripStepListener(),
            lineInfoCallbacks = EmptyLineInfoCallbacks
        )
    }

    /**
     * Same call as PTStepLambda, differing only in passing selected = true.
     */
    val PTStepSelectedLambda: @Composable () -> Unit = {
        RoadMapPTStep(
            DefaultStop.getDefaultStop(),
            emptyList(),
            true,
            EmptyTripStepListener(),
            lineInfoCallbacks = EmptyLineInfoCallbacks,
            selected = true
        )
    }

    /**
     * Emits no UI when invoked.
     */
    val EmptyComposable: @Composable () -> Unit = {}

}
