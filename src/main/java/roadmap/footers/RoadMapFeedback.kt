/*
 * Draws a route footer made of a gap, a divider and a help button. Tapping the button passes the
 * journey this composable was given to `listener.onJourneySelected`, leaving the handling to the
 * listener.
 */
package roadmap.footers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.button.NeedHelpButton
import app.journey5.Journey
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.trip.state.TripStepListener

@Composable
fun RoadMapFeedback(journey: Journey, listener: TripStepListener, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Together with the column's `spacedBy`, this puts an extra small gap above the divider.
        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm)))
        HorizontalDivider()
        // The click lambda captures the `journey` from the current composition, so the listener
        // receives whichever journey the caller last supplied.
        NeedHelpButton(
            modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
            onClick = { listener.onJourneySelected(journey) }
        )
    }
}
