package nl.renteto.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.journey.JourneyListItem

/**
 * The month's journeys, added to the ongoing-month screen's list: the loader while they load, then each day's header
 * with that day's journeys (a tap on one gives it to [onJourneyClick]); [onError] runs once when they could not be read.
 */
fun LazyListScope.nlEncoursJourneysSection(
    loading: Boolean,
    journeys: List<JourneyListItem>,
    onJourneyClick: (JourneyListItem.JourneyItem) -> Unit,
    onError: () -> Unit,
) {
    if (loading) {
        item("journeysLoading", content = JourneysSectionSingletons.itemLambda)
        return
    }
    journeys.forEach { row ->
        when (row) {
            is JourneyListItem.HeaderItem -> item(row.id) {
                Column {
                    Text(
                        text = row.date,
                        modifier = Modifier.padding(vertical = SpacingTokens.spacingSm.resolveSpacing()),
                        style = MaterialTheme.typography.subtitle1,
                    )
                    row.journeys.forEach { journey ->
                        Box(Modifier.clickable { onJourneyClick(journey) }) { JourneyLightView(journey) }
                    }
                }
            }
            is JourneyListItem.ErrorItem -> item(row.id) { LaunchedEffect(row) { onError() } }
            else -> Unit
        }
    }
}
