/*
 * Renders one station step of a trip roadmap as a row holding a timeline-decorated column with a
 * header title and a card. The card's content stacks the operator step title, a flow row of
 * station labels and price, the vehicle list, the notes and the distance and duration. The
 * isPreview flag is passed down through every level: it adds a PDF border to the card, removes the
 * title click, hides the vehicle list and hides the two count labels. Step clicks and vehicle
 * selections are forwarded to the TripStepListener. The operator's primary colour is parsed once
 * at the top and handed down as the palette for the vehicle list.
 */
package roadmap.steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.color.parseColorOrDefault
import app.config.ColorIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.geo.LatLng
import app.poi.Poi
import app.resources.PluralIds
import app.resources.StringIds
import app.roadmap.timeline.operatorTimeline
import app.trip.state.TripStepListener
import app.trip.steps.TalnoTorStationStep
import app.trip.vehicles.toVehicleItems
import app.ui.icons.ColorIds as UiColorIds
import app.util.thenIf
import com.calberio.model.core.data.network.AppNetwork
import design.compose.common.AppCard
import dalvezo.PriceBlock
import dalvezo.StationTitle
import kotlinx.collections.immutable.toImmutableList
import roadmap.components.RoadMapStartHeaderTitle
import roadmap.components.StepDistanceAndDuration
import roadmap.components.StepNotes
import roadmap.pdf.components.pdfBorder
import roadmap.vehicles.VehicleList
import dalrovio.RoadMapOperatorStepTitle

/** Draws a kick scooter station step in the roadmap. */
@Composable
internal fun RoadMapTalnoTorStationStep(
    step: TalnoTorStationStep,
    operator: AppNetwork.Operator?,
    listener: TripStepListener,
    index: Int,
    count: Int,
    modifier: Modifier = Modifier,
    isPreview: Boolean = false
) {
    Row(
        modifier = modifier
    ) {
        // Remembered per primaryColor so the string is parsed only when it changes. Null when
        // there is no operator or no colour; an unparsable colour falls back to the ARGB of
        // Color.Black.
        val palette = remember(operator?.primaryColor) {
            operator?.primaryColor?.let { Color(parseColorOrDefault(it, Color.Black.toArgb())) }
        }
        // The timeline modifier comes before the end padding, so it is applied to the full-width
        // column rather than to the padded content.
        Column(
            Modifier
                .fillMaxWidth()
                .operatorTimeline()
                .padding(end = SpacingTokens.SPACING_LG.resolveSpacing())
        ) {
            RoadMapStartHeaderTitle(step)
            // In preview mode, thenIf appends the PDF border to the card; otherwise the card keeps
            // only its width and vertical padding.
            AppCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = SpacingTokens.SPACING_XS.resolveSpacing())
                    .thenIf(isPreview, Modifier.pdfBorder())
            ) {
                // Arguments follow this function's own order (listener before operator), not the
                // caller's. The palette is the remembered colour, possibly null.
                StepDetailsContent(step, listener, operator, index, count, isPreview, palette)
            }
        }
    }
}

/** Lays out the details of a kick scooter station step. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun StepDetailsContent(
    step: TalnoTorStationStep,
    listener: TripStepListener,
    operator: AppNetwork.Operator?,
    index: Int,
    count: Int,
    isPreview: Boolean,
    palette: Color?
) {
    Column(modifier = Modifier
        .padding(horizontal = SpacingTokens.SPACING_LG.resolveSpacing())
    ) {
        RoadMapOperatorStepTitle(
            step.type,
            step.station.name,
            operator,
            index = index,
            count = count,
            isPreviewMode = isPreview,
            // The click is only offered outside of the preview
            onClick = { onStepClick(listener, step) }.takeUnless { isPreview }
        )
        FlowRow(
            modifier = Modifier.padding(vertical = SpacingTokens.SPACING_LG.resolveSpacing()),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.SPACING_XS.resolveSpacing()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.SPACING_LG.resolveSpacing())
        ) {
            StationLabels(operator, step, isPreview)
        }
        if (!isPreview) {
            // The list is rebuilt only when the vehicles, the stop or the operator id change. It
            // is built only outside preview, since the whole block is skipped there.
            val vehicleItems = remember(step.vehicles, step.stop, operator?.id) {
                // With no vehicles, orEmpty yields an empty list. With no stop, both stopId and
                // the Poi are null; otherwise the stop's lat and lon are converted to Double for
                // the LatLng.
                step.vehicles?.toVehicleItems(
                    stopId = step.stop?.id,
                    operatorId = operator?.id,
                    stop = step.stop?.let { stop ->
                        Poi(
                            name = stop.name,
                            latLng = LatLng(stop.lat.toDouble(), stop.lon.toDouble()),
                            id = stop.id
                        )
                    },
                    date = step.date
                ).orEmpty().toImmutableList()
            }
            // The palette tints the list, and each selected item is passed straight to
            // listener.onVehicleSelected.
            VehicleList(
                vehicleItems,
                Modifier.padding(vertical = SpacingTokens.SPACING_LG.resolveSpacing()),
                palette
            ) { listener.onVehicleSelected(it) }
        }
        // The notes are copied into an immutable list, and the copy is remembered per notes
        // instance.
        StepNotes(remember(step.notes) { step.notes.toImmutableList() })
        StepDistanceAndDuration(
            step = step,
            modifier = Modifier.padding(vertical = SpacingTokens.SPACING_LG.resolveSpacing())
        )
    }
}

/** Forwards a click on the step to the listener. */
private fun onStepClick(listener: TripStepListener, step: TalnoTorStationStep) {
    listener.onStepSelected(step)
}

/** Shows the station labels of the operator's flow row. */
@Composable
private fun RowScope.StationLabels(operator: AppNetwork.Operator?, step: TalnoTorStationStep, isPreview: Boolean) {
    // The station label is added only when an operator is present. Its subtitle is
    // talnoTorStation's name, not the station name shown in the step title.
    operator?.let {
        StationTitle(
            title = stringResource(StringIds.stationLabel),
            subtitle = step.talnoTorStation.name,
            subtitleColor = colorResource(ColorIds.labelText)
        )
    }
    // When oppositeStopPoint equals "OFFLINE", both count labels are skipped even outside preview,
    // while the station label and the price still appear.
    if (step.talnoTorStation.oppositeStopPoint != "OFFLINE") {
        if (!isPreview) {
            // A value of -1 hides this label. Any other value is used both as the plural quantity
            // and as the format argument, so 3 picks the plural form and prints 3.
            if (step.talnoTorStation.stopArea != -1) {
                StationTitle(
                    title = stringResource(StringIds.stopAreaLabel),
                    subtitle = pluralStringResource(PluralIds.stopAreaCount, step.talnoTorStation.stopArea, step.talnoTorStation.stopArea),
                    subtitleColor = colorResource(
                        remember(step.talnoTorStation.stopArea) {
                            // A count of 0 selects the statusEmpty colour and any other count
                            // statusAvailable. The choice is remembered per count.
                            if (step.talnoTorStation.stopArea == 0) ColorIds.statusEmpty else ColorIds.statusAvailable
                        }
                    )
                )
            }
            // The same rules apply as for stopArea: -1 hides the label, and 0 selects the
            // statusEmpty colour.
            if (step.talnoTorStation.lineNames != -1) {
                StationTitle(
                    title = stringResource(StringIds.lineNamesLabel),
                    subtitle = pluralStringResource(PluralIds.lineNamesCount, step.talnoTorStation.lineNames, step.talnoTorStation.lineNames),
                    subtitleColor = colorResource(
                        remember(step.talnoTorStation.lineNames) {
                            if (step.talnoTorStation.lineNames == 0) ColorIds.statusEmpty else ColorIds.statusAvailable
                        }
                    )
                )
            }
        }
    }
    // The price block is always drawn, whatever the operator, preview mode or oppositeStopPoint
    // value. Its colour comes from the UI colour ids, not the config ColorIds.
    PriceBlock(
        step.price,
        colorResource(UiColorIds.priceText)
    )
}
