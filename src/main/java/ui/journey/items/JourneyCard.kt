package ui.journey.items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.routev2.ui.DownloadCertificateState
import app.routev2.ui.getCardDescription
import app.routev2.ui.toUiSteps
import design.compose.common.AppCard
import kotlinx.collections.immutable.toImmutableList

/**
 * One journey of the route results: its tag and times, its steps and duration, the tab's extra
 * line and the price, and the reservation note. The whole card reads as one description and opens the journey's road map
 * (seeRoadMap gets the card's id).
 */
@Composable
fun journeyRouteCard(
    model: DownloadCertificateState,
    modifier: Modifier = Modifier,
    seeRoadMap: (String) -> Unit,
) {
    val description = model.getCardDescription()
    val steps = remember(model.actions) { model.actions.toUiSteps().toImmutableList() }
    AppCard(
        modifier = modifier
            .fillMaxWidth()
            .clickable(role = Role.Button) { seeRoadMap(model.id) }
            .semantics(mergeDescendants = true) { contentDescription = description },
    ) {
        Column(
            modifier = Modifier.padding(SpacingTokens.medium.resolveSpacing()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.small.resolveSpacing()),
        ) {
            JourneyTagAndTime(model.tag, model.times, model.isHighlighted)
            JourneyStepsAndDuration(steps, model.lineType, model.durationInMin, model.isHighlighted)
            JourneyExtraInfoAndPrice(model.tabInfo, model.status, isDisplayPriceLoading = false)
            JourneyNote(model.reservationInfo)
        }
    }
}
