/*
 * Lays out a journey's route steps and its total duration side by side in one full-width row. The
 * steps take all the width the duration leaves, through weight 1f. The highlighted flag only
 * changes the duration colour: the theme's primary colour when true, otherwise the
 * journey_duration colour resource.
 */
package ui.journey.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.actions.ActionsList
import calendar.JourneyDuration
import app.transport.ui.JourneyRouteSteps
import app.transport.ui.JourneyStep
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.layout2.LineLayout

@Composable
fun JourneyStepsAndDuration(
    steps: ActionsList<JourneyStep>,
    routeTab: LineLayout.LineType,
    duration: Int,
    highlighted: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium.resolveSpacing())
    ) {
        JourneyRouteSteps(
            routeTab = routeTab,
            steps = steps,
            modifier = Modifier.weight(1f),
            true
        )
        // The small top padding shifts only the duration downward, so it does not sit flush with
        // the top of the steps.
        JourneyDuration(
            minutes = duration,
            color = if (highlighted) MaterialTheme.colors.primary else colorResource(id = studio.compose.common.R.color.journey_duration),
            modifier = Modifier.padding(top = SpacingTokens.small.resolveSpacing())
        )
    }
}
