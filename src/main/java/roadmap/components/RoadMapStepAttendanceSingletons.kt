/*
 * Holds fixed composable lambdas as properties of a singleton object, so every read returns the
 * same lambda instance instead of creating a new one.
 */
package roadmap.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds2
import app.trip.state.EmptyLineInfoCallbacks
import app.trip.state.EmptyTripStepListener
import app.trip.steps.PublicTransportStep

internal object RoadMapStepAttendanceSingletons {
    /**
     * Renders a StepAttendance for a default PublicTransportStep at index 1, flagged as the last
     * step, with empty listener and line-info callbacks.
     */
    val contentLambda: @Composable () -> Unit = {
        StepAttendance(
            step = PublicTransportStep(),
            index = 1,
            isLast = true,
            modifyNextStep = false,
            tripStepListener = EmptyTripStepListener(),
            lineInfoCallbacks = EmptyLineInfoCallbacks
        )
    }

    /**
     * Row-scoped button content whose label string is resolved each time it composes.
     */
    val buttonLambdaOne: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds2.attendanceFirstButtonLabel)
        )
    }

    val buttonLambdaTwo: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds2.attendanceSecondButtonLabel)
        )
    }
}
