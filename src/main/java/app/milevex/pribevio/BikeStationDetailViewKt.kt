/*
 * Shows the detail card for a bike-sharing station in Compose: a header, an optional station name
 * and description, a flowing row of availability blocks, and optional secondary action buttons.
 * BikeDetailView lays these out in a column and hands the blocks to BikeDalveZo. BikeDalveZo wraps
 * them in a FlowRow so that BikeInfoFlowRowContent can use FlowRowScope weights. Action clicks are
 * passed with the given NavFragment to handleAction. The file-level opt-in is needed because
 * FlowRow and FlowRowScope are experimental layout APIs.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package app.milevex.pribevio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.action.Action
import app.bottombar.NavFragment
import app.config3.ColorIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.feed.items.BikeSharingStation
import app.line3.TransportMode
import app.resources.PluralIds as LineDirection
import app.resources6.StringIds2
import app.ui.proximity.AroundMeHeader
import app.util.capitalizeFirst
import analytics2.onClickEventFromFragment
import design.compose.actions.SecondaryActionsButtons
import dalvezo.BikeInfoBlock
import dalvezo.BikeStandInfoBlock
import dalvezo.DefaultInfoBlock as infoBlockText
import kotlinx.collections.immutable.toImmutableList

@Composable
fun BikeDetailView(nf: NavFragment, bikeStation: BikeSharingStation, modifier: Modifier = Modifier) {
    Column(
        modifier
            .fillMaxWidth()
            .padding(resolveSpacing(SpacingTokens.spacingSm)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
        horizontalAlignment = Alignment.Start
    ) {
        // The brand name is used as the header title; the station name is the title only when
        // brand is null.
        val appNetwork = bikeStation.brand?.name ?: bikeStation.name
        val headerLabel = stringResource(StringIds2.bikeSharingHeaderLabel)
        AroundMeHeader(
            operator = bikeStation.brand,
            mode = TransportMode.BIKESHARINGSTATION,
            title = appNetwork,
            distance = bikeStation.distance,
            subtitle = headerLabel
        )

        // With a brand, the station name is not in the header, so it is shown here; without a
        // brand it already is the title and is not repeated.
        if (bikeStation.brand != null) {
            Text(
                text = bikeStation.name,
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
                style = MaterialTheme.typography.body1
            )
        }

        val description = bikeStation.description
        if (description != null) {
            Text(
                text = description,
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
                style = MaterialTheme.typography.body2
            )
        }

        BikeDalveZo(bikeStation)

        // The divider and buttons appear together only when there are actions, so an empty list
        // leaves no stray divider.
        if (bikeStation.secondaryActions.isNotEmpty()) {
            Divider()
            val actions =
                bikeStation.secondaryActions.toImmutableList()
            SecondaryActionsButtons(secondaryActions = actions, onActionClicked = { action -> handleAction(nf, action) })
        }
    }
}

/**
 * Each button click goes here, with the fragment that hosts this view passed along and null as the
 * second argument.
 */
private fun handleAction(nf: NavFragment, action: Action) {
    action.onClickEventFromFragment(nf, null)
}

@Composable
private fun BikeDalveZo(bikeStation: BikeSharingStation, modifier: Modifier = Modifier) {
    FlowRow(
        modifier = modifier
            .padding(horizontal = resolveSpacing(SpacingTokens.spacingSm))
            .padding(bottom = resolveSpacing(SpacingTokens.spacingSm)),
        horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm))

    ) {
        BikeInfoFlowRowContent(bikeStation)
    }
}

/**
 * Declared on FlowRowScope so the blocks below can take Modifier.weight and share a row's width.
 */
@Composable
private fun FlowRowScope.BikeInfoFlowRowContent(
    station: BikeSharingStation
) {
    // The match is exact and case-sensitive; any other status goes to the normal blocks. When
    // offline, three blocks all show the same offline value, and the return skips counts, stands
    // and fare.
    if (station.status == "OFFLINE") {
        val leadingTitle = stringResource(StringIds2.offlineLeadingTitle)
        val leadingLabel = stringResource(StringIds2.offlineValueLabel)
        infoBlockText(
            title = leadingTitle,
            value = leadingLabel
        )
        val bikesTitle = stringResource(StringIds2.bikesTitle)
        val bikesLabel = stringResource(StringIds2.offlineValueLabel)
        infoBlockText(
            title = bikesTitle,
            value = bikesLabel
        )
        val trailingTitle = stringResource(StringIds2.offlineTrailingTitle)
        val trailingLabel = stringResource(StringIds2.offlineValueLabel)
        infoBlockText(
            title = trailingTitle,
            value = trailingLabel
        )
        return
    }
    // fillMaxWidth makes this block fill the width of its row, so the blocks that follow wrap onto
    // later rows.
    BikeInfoBlock(
        station.mechanicalBikes,
        station.eBikes,
        modifier = Modifier.fillMaxWidth(),
    )
    // Only the total is known, without the mechanical / electric breakdown
    if (station.bikes != -1 && station.mechanicalBikes == -1 && station.eBikes == -1) {
        // Example: bikes = 7 with both breakdown counts at -1 shows this block, using 7 as both
        // the plural quantity and the format argument; if either breakdown count is not -1, the
        // block is skipped.
        infoBlockText(
            stringResource(StringIds2.bikesTitle),
            pluralStringResource(LineDirection.bikesCount, station.bikes, station.bikes),
            modifier = Modifier.weight(1f),
        )
    }
    // Shown whenever the station is not offline, sharing row space by weight with the total and
    // fare blocks.
    BikeStandInfoBlock(
        station.stands,
        modifier = Modifier.weight(1f),
    )
    // Copied to a local so the null check smart-casts it; the fare text has its first letter
    // capitalized and gets its own color.
    val fare = station.fare
    if (fare != null) {
        val fareTitle = stringResource(StringIds2.fareTitle)

        infoBlockText(
            fareTitle,
            fare.capitalizeFirst(),
            valueColor = colorResource(ColorIds.fareLabelColor),
            modifier = Modifier.weight(1f)
        )
    }
}
