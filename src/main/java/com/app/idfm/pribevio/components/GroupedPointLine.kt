/*
 * Draws one row for a transit line at a grouped stop: the line badge, a bold headsign, and the
 * next two departures still to come. The badge takes its colours from the line's colour strings,
 * each with a fallback, and takes its disruption details from the line's disruption strings. The
 * headsign uses the first scheduled departure's destination, then the line's direction, then a
 * formatted "unknown" string. Departures are filtered to those later than now, and the first two
 * are handed to GroupedPointNextDeparture unless loading. The three previews cover two, one and
 * zero departures.
 */
package com.app.idfm.pribevio.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.material.placeholder
import com.calberio.core.data.view.DisruptionCategory
import com.calberio.core.data.view.DisruptionCriticity
import com.calberio.design.compose.transport.ui.Line
import com.calberio.feature.interop.pribevio.model.Transport
import com.calberio.model.core.data.place.GroupedPointTimeSchedule
import com.calberio.model.core.data.place.RealTimeStatus
import com.calberio.model.core.data.place.StopPointTimeSchedule
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import app.util.parseColorOrDefault as parseColor
import java.util.Date

@Composable
fun GroupedPointLine(
    line: Transport.Line,
    matchingSchedule: GroupedPointTimeSchedule?,
    modifier: Modifier = Modifier,
    loading: Boolean = false
) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {

        // Colour strings are parsed with a fallback ARGB value: transparent for the badge
        // background, black for its text.
        val color = Color(line.line.color.parseColor(Color.Transparent.toArgb()))
        val image = line.line.sName
        val imageCustom = line.line.imageName
        val textColor = Color(line.line.textColor.parseColor(Color.Black.toArgb()))

        val shape = RoundedCornerShape(dimensionResource(com.calberio.core.R.dimen.line_custom_drawable_corner_radius))
        // The safe-call chain leaves criticity and category null when the line has no disruptions;
        // otherwise each string is mapped to its enum through valueOfOrNull.
        val disruptionCriticity = line.line.disruptions?.criticity?.let { DisruptionCriticity.valueOfOrNull(it) }
        val disruptionCategory = line.line.disruptions?.category?.let { DisruptionCategory.valueOfOrNull(it) }
        // The badge is 30dp high and between 30dp and 100dp wide, with the placeholder effect
        // applied while loading; disabled is always passed as true here.
        Line(color = color,
            image = image,
            imageCustom = imageCustom,
            modifier = Modifier.height(30.dp).widthIn(30.dp, 100.dp).placeholder(loading),
            textColor = textColor,
            disruptionCategory = disruptionCategory,
            disruptionCriticity = disruptionCriticity,
            disabled = true,
            shape = shape,
            false
            )

        // stringResource is a composable call, so it has to run here rather than inside remember's
        // lambda, which does not allow composable calls; it is therefore read on every
        // recomposition, even when a destination is found.
        val unknown = stringResource(com.calberio.core.R.string.homescreen_upcoming_departures_unknown_direction, line.number)

        val destinationDisplay = matchingSchedule?.departures?.firstOrNull()?.destinationDisplay

        // Keyed on all three inputs, so the text updates when any of them changes. For example,
        // with no departures the destination is null and the line's directionDisplay is shown
        // instead.
        val headSign = remember(destinationDisplay, line.directionDisplay, unknown) {
            destinationDisplay
                ?: line.directionDisplay
                ?: unknown

        }
        // weight(1f) gives the headsign all width left over after the badge and the departures.
        Text(
            text = headSign,
            modifier = Modifier.placeholder(loading).weight(1f),
            style = MaterialTheme.typography.caption,
            fontWeight = FontWeight.Bold,
        )

        val successSchedule = matchingSchedule?.departures

        // Only departures still to come
        val before = remember(successSchedule) {
            val date = Date()
            successSchedule?.filter { it.departureDateTime  > date }
        }

        // getOrNull returns null when the filtered list is empty or missing; with one upcoming
        // departure, first is set and second stays null.
        val first = remember(before, loading) {
            before?.getOrNull(0)
        }

        val second = remember(before, loading) {
            before?.getOrNull(1)
        }

        // While loading, no departure times are composed at all; only the badge and headsign show
        // placeholders.
        if (!loading) {
            GroupedPointNextDeparture(first, second)
        }

    }
}

/**
 * Preview with two departures on the same line, one with REALTIME status and one with THEORETIC
 * status.
 */
@Composable
@SmallLargePreview
private fun GroupedPointLinePreviewWithOneRTOneTheorical() {
    GroupedPointLine(
        Transport.Line(line = Line(sName = "RerA", imageName = "A", name = "RER A", color = "#FFFFFF", modes = Modes.RAPIDTRANSIT), "Terminus gare du nord"), matchingSchedule = GroupedPointTimeSchedule(
        modes = Modes.RAPIDTRANSIT,
        lineId = "RerA",
        directionCode = "OUTWARD",
        destinationDisplay = "Terminus gare du nord",
        departures = listOf(
            StopPointTimeSchedule(
                Date(), null, null, "", "Terminus gare du nord", "OUTWARD", null, null, null, null, null,
                Date(), 0L, null, false, false, RealTimeStatus.REALTIME, null, null, null, null
            ),
            StopPointTimeSchedule(
                Date(), null, null, "", "Terminus gare du nord", "OUTWARD", null, null, null, null, null,
                Date(), 0L, null, false, false, RealTimeStatus.THEORETIC, null, null, null, null
            ),
        ) ))
}

/**
 * Preview with a single departure that has REALTIME status.
 */
@Composable
@SmallLargePreview
private fun GroupedPointLinePreviewWithOneRT() {
    GroupedPointLine(
        Transport.Line(line = Line(sName = "RerA", imageName = "A", name = "RER A", color = "#FFFFFF", modes = Modes.RAPIDTRANSIT), "Terminus gare du nord"), matchingSchedule = GroupedPointTimeSchedule(
        modes = Modes.RAPIDTRANSIT,
        lineId = "RerA",
        directionCode = "OUTWARD",
        destinationDisplay = "Terminus gare du nord",
        departures = listOf(
            StopPointTimeSchedule(
                Date(), null, null, "", "Terminus gare du nord", "OUTWARD", null, null, null, null, null,
                Date(), 0L, null, false, false, RealTimeStatus.REALTIME, null, null, null, null)
        )))
}

/**
 * Preview with an empty departures list, so first and second are both null and the headsign falls
 * back to the line's own direction.
 */
@Composable
@SmallLargePreview
private fun GroupedPointLinePreviewWithNoRT() {
    GroupedPointLine( Transport.Line(line = Line(sName = "RerA", imageName = "A", name = "RER A", color = "#FFFFFF", modes = Modes.RAPIDTRANSIT), "Terminus gare du nord"), matchingSchedule = GroupedPointTimeSchedule(
        modes = Modes.RAPIDTRANSIT,
        lineId = "RerA",
        directionCode = "OUTWARD",
        destinationDisplay = "Terminus gare du nord",
        departures = listOf()
    ))
}
