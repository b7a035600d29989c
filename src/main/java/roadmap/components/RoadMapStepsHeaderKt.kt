/*
 * Draws a one-row header for a journey, with its route steps on the left and its trip times and
 * total duration stacked on the right. Sections are built from the journey and the operators map,
 * and the duration comes from the journey's total time in seconds. When the journey is null, the
 * header still lays out, but with an empty step list, no times, no duration and an empty
 * description.
 */
package roadmap.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.journey5.Journey
import app.journey.JourneyTypes.LineType
import app.journey.paths.buildSections
import app.transport.ui.journeyRouteSteps
import calendar.journeyDuration
import calendar.journeyTripTime
import com.calberio.model.core.data.network.AppNetwork
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

@Composable
fun RoadMapStepsHeader(
    journeyType: LineType,
    operatorsMap: Map<String, AppNetwork.Operator>,
    journey: Journey?,
    modifier: Modifier = Modifier,
    headerStyle: TextStyle = MaterialTheme.typography.headlineMedium,
    durationStyle: TextStyle = MaterialTheme.typography.bodyMedium,
) {
    // Screen readers hear this single description for the whole header, and it is an empty string
    // when there is no journey.
    val headerDescription = journey?.let { getHeaderDescription(it) } ?: ""

    // clearAndSetSemantics drops the children's own semantics, so the steps and times are not
    // announced one by one but only through headerDescription.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(SpacingTokens.xs.resolveSpacing())
            .clearAndSetSemantics { contentDescription = headerDescription }
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Sections of the journey without the missing ones, recomputed only when the journey changes
        val steps = remember(journey){
            // The cache is keyed on the journey alone, so a new operatorsMap with the same journey
            // keeps the old sections; null entries from buildSections are dropped.
            journey?.let {
                buildSections(
                    journey = it,
                    operators = operatorsMap,
                )
            }?.filterNotNull()?.toImmutableList() ?: persistentListOf()
        }
        // weight(1f) gives the steps whatever width the time column leaves over.
        journeyRouteSteps(
            journeyType = journeyType,
            stepsList = steps,
            modifier = Modifier.weight(1f),
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            // Both dates must be present; checking them here also lets them be passed as non-null.
            if (journey?.arrivalDate != null && journey.realStartDate != null) {
                journeyTripTime(
                    departureDate = journey.realStartDate,
                    endLabel = journey.arrivalDate,
                    inline = false,
                )
            }
            // Total time is given in seconds
            val totalMinutes = remember(journey?.totalTime) {
                // Leftover seconds are dropped, not rounded: 150 s gives 2 minutes and 59 s gives
                // 0.
                journey?.totalTime?.let { (it / 60).toInt() }
            }
            // The duration is left out when there is no journey or no total time.
            totalMinutes?.let {
                journeyDuration(
                    totalMinutes = it,
                    modifier = Modifier.padding(top = SpacingTokens.xs.resolveSpacing()),
                    headerStyle = headerStyle,
                    durationStyle = durationStyle,

                )
            }
        }
    }
}
