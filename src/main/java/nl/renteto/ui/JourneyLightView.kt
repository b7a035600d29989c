/*
 * Renders a compact journey summary: a narrow timeline drawn on a Canvas beside a column holding
 * the start hour and station, an optional count of extra trips, and the end hour and station when
 * the journey is judged fully recorded. The text rows report their vertical centres in root
 * coordinates through onGloballyPositioned, and the timeline subtracts its own root top to place
 * its markers, so the Canvas draws nothing until the start row has been measured and redraws once
 * positions change. Private predicates choose the label text, whether the end row appears, and
 * whether the line is solid, dashed or only a short stub.
 */
package nl.renteto.ui

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.journey.JourneyListItem.JourneyItem
import encours.isContinuedStop
import encours.isLocalTransitJourney
import resources.R
import travel.history.CompletedMode
import travel.history.JourneyTaxReason
import travel.history.PricingMode
import travel.history.TravelRecord
import app.util.formatWithPattern
import java.util.Date

/**
 * Four equal 4dp entries give an even 4dp dash and 4dp gap; it is a DrawScope extension because
 * toPx needs the scope's density.
 */
private fun DrawScope.dashPathEffect(): PathEffect = PathEffect.dashPathEffect(
	floatArrayOf(4.dp.toPx(), 4.dp.toPx(), 4.dp.toPx(), 4.dp.toPx()),
)

/**
 * Pricing mode wins over the given label: bus/tram and the two airport buses get templates filled
 * with a shared argument string, the funicular a fixed text; only then does a null label become
 * the incomplete-journey text (INCOMPLETE_TS) or an empty string. Callers pass the begin or end
 * label, so both rows share this rule.
 */
private fun stationLabelText(context: Context, station: TravelRecord, stationLabel: String?, journeyCompletedMode: CompletedMode?): String {
	val ts = context.getString(R.string.station_label_argument)
	return when {
		station.pricingMode in listOf(PricingMode.BUS_TRAM, PricingMode.BUS_TRAM_LONGUE_DISTANCE) -> context.getString(R.string.bus_tram_station_label, ts)
		station.pricingMode == PricingMode.ROISSY_BUS -> context.getString(R.string.roissy_bus_station_label, ts)
		station.pricingMode == PricingMode.ORLY_BUS -> context.getString(R.string.orly_bus_station_label, ts)
		station.pricingMode == PricingMode.FINUCULAIRE_MONTMARTE -> context.getString(R.string.funiculaire_station_label)
		journeyCompletedMode == CompletedMode.INCOMPLETE_TS && stationLabel == null -> context.getString(R.string.incomplete_journey_station_label)
		stationLabel == null -> ""
		else -> stationLabel
	}
}

/**
 * True only for COMPLETE journeys whose tax reason is OLY, CDGOLY or CDG and where at least one
 * trip has no end station label.
 */
private fun hasUnrecordedStop(journey: JourneyItem): Boolean =
	journey.completedMode == CompletedMode.COMPLETE && journey.journeyTaxReason in listOf(JourneyTaxReason.OLY, JourneyTaxReason.CDGOLY, JourneyTaxReason.CDG) &&
		journey.trips.any { it.endStationLabel == null }

/**
 * Empty trips and the bus, tram, airport bus and funicular modes are never fully recorded;
 * otherwise a journey is, unless its tax reason is one of the three airport reasons and some trip
 * lacks an end label.
 */
private fun isFullyRecorded(journey: JourneyItem): Boolean {
	if (journey.trips.isEmpty()) return false
	return when (journey.pricingMode) {
		PricingMode.BUS_TRAM, PricingMode.BUS_TRAM_LONGUE_DISTANCE, PricingMode.ROISSY_BUS, PricingMode.ORLY_BUS, PricingMode.FINUCULAIRE_MONTMARTE -> false
		else -> !journey.journeyTaxReason.let { it in listOf(JourneyTaxReason.OLY, JourneyTaxReason.CDGOLY, JourneyTaxReason.CDG) } ||
			journey.trips.all { it.endStationLabel != null }
	}
}

@Composable
fun JourneyLightView(journey: JourneyItem) {
	val context = LocalContext.current
	// Keyed on the journey, so both stations are recomputed when a different item is shown.
	val firstStation = remember(journey) { journey.trips.firstOrNull() }
	val lastStation = remember(journey) { selectDisplayStation(journey) }

	// Root-pixel positions fed back from layout; the two centres stay null until their rows are
	// measured, which keeps the Canvas from drawing early.
	var timelineTopPx by remember { mutableFloatStateOf(0f) }
	var startCenterY by remember { mutableStateOf<Float?>(null) }
	var endCenterY by remember { mutableStateOf<Float?>(null) }

	Row(
		modifier = Modifier
			.height(IntrinsicSize.Min),
	) {
		// JourneyTimeline
		JourneyTimeline(
			modifier = Modifier
				.width(16.dp)
				.fillMaxHeight()
				.onGloballyPositioned { coords -> timelineTopPx = coords.positionInRoot().y },
			journey = journey,
			timelineTopPx = timelineTopPx,
			startCenterY = startCenterY,
			endCenterY = endCenterY,
		)

		Spacer(modifier = Modifier.width(SpacingTokens.spacingSm.resolveSpacing()))

		// Texts Column
		Column(
			modifier = Modifier
				.weight(1f),
		) {
			// Start Row
			Row(
				verticalAlignment = Alignment.CenterVertically,
				modifier = Modifier.onGloballyPositioned { c -> startCenterY = c.positionInRoot().y + c.size.height / 2f },
			) {
				TripHour(date = journey.beginDate)

				if (firstStation != null) {
					Text(
						text = stationLabelText(context, firstStation, firstStation.beginStationLabel, journey.completedMode),
					)
				}
			}

			// correspondances : plus de deux trajets, ou deux trajets dont le dernier n'est pas un métro
			val hasSecondaryTrips = remember(journey.trips) {
				// Examples: METRO then METRO gives false; METRO then BUS_TRAM gives true with a
				// count of 1; any three trips give true with a count of 2.
				journey.trips.size > 2 ||
					(journey.trips.size > 1 && journey.trips.lastOrNull()?.pricingMode != PricingMode.METRO)
			}
			if (hasSecondaryTrips) {
				Spacer(modifier = Modifier.height(4.dp))
				val secondaryTripCount = journey.trips.size - 1
				Text(
					text = pluralStringResource(R.plurals.additional_trips_count, secondaryTripCount, secondaryTripCount),
					style = MaterialTheme.typography.bodySmall,
				)
			}

			// End Row
			if (isFullyRecorded(journey)) {
				// May be the second-to-last trip, or null when the only trip is a metro with a
				// blank end label.
				if (lastStation != null) {
					Spacer(modifier = Modifier.height(4.dp))
					Row(
						verticalAlignment = Alignment.CenterVertically,
						modifier = Modifier.onGloballyPositioned { c -> endCenterY = c.positionInRoot().y + c.size.height / 2f },
					) {
						val endDate = lastStation.endDate
						// Without an end date the row still shows the station label, just with no
						// hour.
						if (endDate != null) {
							TripHour(date = endDate)
						}
						Text(
							text = stationLabelText(context, lastStation, lastStation.endStationLabel, journey.completedMode),
						)
					}
				}
			}
		}
	}
}

@Composable
private fun JourneyTimeline(
	modifier: Modifier = Modifier,
	journey: JourneyItem,
	timelineTopPx: Float,
	startCenterY: Float?,
	endCenterY: Float?,
) {
	val pricingMode = journey.pricingMode
	val list = journey.trips
	val isComplete = isFullyRecorded(journey)
	// Forces the short stub even for a fully recorded journey: a single completed metro trip with
	// no end label, any bus/tram mode, or an unrecorded airport stop.
	val isEndUnknown = (pricingMode == PricingMode.METRO &&
		list.size == 1 &&
		list.any { it.endStationLabel == null } &&
		journey.completedMode == CompletedMode.COMPLETE) ||
		pricingMode in listOf(PricingMode.BUS_TRAM, PricingMode.BUS_TRAM_LONGUE_DISTANCE) ||
		hasUnrecordedStop(journey)

	// Returning before the Box emits no timeline at all, so the 16dp width is not applied for
	// these modes.
	if (pricingMode in listOf(PricingMode.FINUCULAIRE_MONTMARTE, PricingMode.ROISSY_BUS, PricingMode.ORLY_BUS)) return

	Box(modifier = modifier) {
		val completedColor = MaterialTheme.colorScheme.onSurface
		Canvas(modifier = Modifier.matchParentSize()) {
			// Converts root positions to Canvas-local ones, e.g. a centre at 220px with the
			// timeline top at 180px gives 40px.
			val startY = if (startCenterY != null) startCenterY - timelineTopPx else null
			val endY = if (endCenterY != null) endCenterY - timelineTopPx else null
			// Dashed by default; only the full line can switch to solid below.
			var pathEffect: PathEffect? = dashPathEffect()
			if (startY == null) return@Canvas

			// point de départ
			drawCircle(color = completedColor, radius = 4.dp.toPx(), center = Offset(size.width / 2f, startY), style = Stroke(width = 2.dp.toPx()))

			if (isComplete && endY != null && !isEndUnknown) {
				// ligne pleine sauf si le premier ou le dernier trajet est en pointillés
				if (list.firstOrNull()?.isDashed(journey) != true && list.lastOrNull()?.isDashed(journey) != true) {
					pathEffect = null
				}
				// Starting 4dp below the start centre, the start circle's radius, begins the line
				// at the bottom of the outlined ring; the end marker uses the default fill, unlike
				// the stroked start ring.
				drawLine(color = completedColor, start = Offset(center.x, startY + 4.dp.toPx()), end = Offset(center.x, endY), strokeWidth = 1.dp.toPx(), pathEffect = pathEffect)
				drawCircle(color = completedColor, radius = 4.dp.toPx(), center = Offset(size.width / 2f, endY))
			} else {
				// arrivée inconnue : simple amorce de ligne
				val stubLength = 12.dp.toPx()
				// A 12dp dashed stub below the start ring hints that the journey continues without
				// drawing a known arrival.
				drawLine(color = completedColor, start = Offset(center.x, startY + 4.dp.toPx()), end = Offset(center.x, startY + 4.dp.toPx() + stubLength), strokeWidth = 1.dp.toPx(), pathEffect = pathEffect)
			}
		}
	}
}

@Composable
private fun TripHour(date: Date) {
	// 24-hour hour and minute, padded on the right to separate it from the station label.
	Text(
		text = date.formatWithPattern("HH:mm"),
		modifier = Modifier.padding(end = SpacingTokens.spacingSm.resolveSpacing()),
		color = MaterialTheme.colorScheme.onSurface,
		fontWeight = FontWeight.Bold,
	)
}

/**
 * Picks the trip whose end is shown: normally the last one, unless it is a metro with a blank end
 * label.
 */
private fun selectDisplayStation(journey: JourneyItem): TravelRecord? {
	val tripList = journey.trips
	if (tripList.isEmpty()) return null
	val last = tripList.last()
	return if (last.pricingMode == PricingMode.METRO && last.endStationLabel.isNullOrBlank()) {
		// getOrNull returns null when there is only one trip, so the end row is then left out.
		tripList.getOrNull(tripList.size - 2) // fallback sur l'avant-dernière station
	} else {
		last
	}
}

/** A trip drawn dashed, as the journey's rows draw its connectors: a local transit trip, or one after an unknown stop. */
private fun TravelRecord.isDashed(journey: JourneyItem): Boolean = isLocalTransitJourney(journey) || isContinuedStop()
