/*
 * Turns favorite journey data into widget models for a roadmap screen, and handles opening a
 * favorite. toFeatureModel builds one CalraNexWidget per entry: formatValidityPeriod gives the
 * date text, and the filtered paths go through toRoadmapLegs. toRoadmapLegs merges each run of
 * same-mode legs into one ModeLineItem and attaches each line's disruption through
 * findTopDisruption and toDisruptionModel. toFeature turns a JourneySchedule response into a
 * next-departure item, and navigateOrShowAlert ends the loader before it navigates or shows a
 * toast or dialog.
 */
package app.calranex

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.actions.ActionsFactory
import app.bottombar.NavFragment
import app.billetique.alert.AlertCategory
import app.billetique.alert.AlertCriticity
import app.date.DateFormatter
import app.datepattern.DatePatterns
import app.dialogs.createDialogFragment
import app.disruption2.Disruption
import app.disruption2.criticityRank
import app.favorites.roadmap.CalraNexWidget
import app.favorites.roadmap.CalraNexWidget.IaRecap
import app.favorites.roadmap.CalraNexWidget.ModeLineItem
import app.favorites.roadmap.CalraNexWidget.RoadmapNextDeparture
import app.feature.modules.RouteModule
import app.feature.modules.navigateToFragment
import app.journey5.Journey
import app.journeypath.JourneyPath
import app.journeyschedule.JourneySchedule
import app.journeyschedule.RecentJourney
import app.journeyschedule.departureKind
import app.journeyschedule.toFeatureLeg
import app.line2.Line
import app.line3.TransportMode
import logging.Logger2
import app.marker.getModeColorRes
import app.resources6.StringIds2
import app.transportmodes.TransportModeSets
import app.util.formatWithPattern
import com.google.gson.Gson
import com.calberio.core.util.DistanceFormatter
import com.calberio.model.core.data.network.AppNetworkManager
import com.`13`.BoardLineDisruption
import com.`13`.LineDisruptionGroup
import core.option.Option
import core.option.getOrNull
import transit.schedule.DepartureKind
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Returns null only when the start date has passed and allowPastDates is false; otherwise it
 * returns the day text and the hour text joined by one space.
 */
internal fun Journey.formatValidityPeriod(
    resources: Resources,
    allowPastDates: Boolean,
): String? {
    // A missing or unparseable start date falls back to the current time rather than failing.
    val startDate = DateFormatter.parseIsoDate(realStartDateString) ?: Date()
    if (startDate.before(Date()) && allowPastDates.not()) return null
    val startDateString = resources.getString(
        StringIds2.favorite_start_date,
        formatWithPattern(startDate, resources.getString(StringIds2.date_pattern_day)),
    )
    val hourStartDateString = resources.getString(
        StringIds2.favorite_start_hour,
        formatWithPattern(startDate, resources.getString(DatePatterns.SHORT)),
    )
    return startDateString + " " + hourStartDateString
}

/**
 * Keeps the groups whose line id matches and pools their current disruptions. It returns the one
 * with the highest criticityRank, taking the first on ties, or null when nothing matches.
 */
internal fun List<LineDisruptionGroup>.findTopDisruption(lineId: String): BoardLineDisruption? {
    return filter { it.line?.id == lineId }.flatMap { it.currentDisruptions }.maxByOrNull { it.criticityRank }
}

fun NavFragment.navigateOrShowAlert(alertLoader: DialogInterface?, item: Option<Pair<String?, Bundle?>>) {
    // The loader is dismissed first, so it closes whether the result is a toast, a dialog or a
    // navigation.
    alertLoader?.dismiss()
    val destination = item.getOrNull()
    // An empty option means no destination could be resolved, so an error toast replaces
    // navigation.
    if (destination == null) {
        context?.let {
            Toast.makeText(it, StringIds2.favorite_open_error, Toast.LENGTH_LONG).apply {
                show()
                show()
            }
        }
        return
    }
    val (fragment, arguments) = destination
    // Only a RouteModule target with a context goes through the alert dialog, where its neutral
    // button does the navigation; every other case navigates at once.
    if (context == null || fragment != RouteModule.fragmentClassName) {
        navigateToFragment(findNavController(), fragment, arguments)
    } else {
        createDialogFragment {
            setMessageResource(StringIds2.route_alert_message)
            setIconResource(StringIds2.route_alert_icon)
            setNeutralButtonRes(StringIds2.route_alert_button) {
                navigateToFragment(findNavController(), fragment, arguments)
            }
        }?.show()
    }
}

/**
 * The whole build runs inside runCatching, so any exception while mapping legs or building actions
 * yields null instead of an item.
 */
internal fun BralaLorData.toFeature(
    name: String,
    response: JourneySchedule?,
    isLoading: Boolean,
): RoadmapNextDeparture.RoadmapItem? = runCatching {
    val rtDep = response?.realtime
    val journeyLegs = response?.legs ?: emptyList()
    // An explicit realtime flag from the response wins. Otherwise the first leg's departure kind
    // decides, and with no legs the departure is not real time.
    val isRealTimeDeparture = rtDep ?: (journeyLegs.firstOrNull()?.let { departureKind(it) } == DepartureKind.REALTIME)

    // Every leg receives the same departure time, response.order, or 0 when there is no response.
    val roadmapLegs = (response?.legs ?: emptyList()).map { leg ->
        val departureTime = response?.order ?: 0
        leg.toFeatureLeg(departureTime)
    }

    val roadMapItems = ActionsFactory.create(roadmapLegs)
    RoadmapNextDeparture.RoadmapItem(
        response?.crowdSourcingReport,
        name,
        isRealTimeDeparture,
        roadMapItems,
        isLoading,
        journey.id,
    )
}.getOrNull()

internal fun List<BralaLorData>.toFeatureModel(
    context: Context,
    showPastDates: Boolean,
    appNetworkManager: AppNetworkManager,
    contentDescriptionResId: Int,
    nextDeparture: Map<String, RoadmapNextDeparture?>?,
    disruptions: List<LineDisruptionGroup> = emptyList(),
    iaRecap: Map<String, IaRecap>? = null,
    onFavoriteClicked: (String, Journey) -> (suspend NavFragment.() -> Unit),
    onMoreActionFavoriteClicked: (String, Int, Int) -> (NavFragment.() -> Unit),
): List<CalraNexWidget> {
    return mapIndexed { idx, journeyData ->
        val id = journeyData.uuid
        val journey = journeyData.journey

        // The path filter runs before toRoadmapLegs, so a dropped leg can make its neighbours
        // adjacent. For example, BUS, a 120 WALK, then BUS becomes one bus item carrying both
        // lines. nextDeparture is looked up by journey.id, while recap is looked up by uuid and
        // shows RecapLoading when absent.
        CalraNexWidget(
            startDestinationName = journey.startPosition?.name.orEmpty(),
            stopDestinationName = journey.arrivalPosition?.name.orEmpty(),
            dateOrValidityPeriod = journey.formatValidityPeriod(context.resources, showPastDates),
            contentDescriptionResId = contentDescriptionResId,
            roadmapLegs = journey.paths.filter { path ->
                val mode = TransportMode.fromMode(path.mode)
                // Walking legs shorter than 300 are not shown
                mode != null &&
                    !TransportModeSets.HIDDEN.contains(mode) &&
                    (mode != TransportMode.WALK || path.duration >= 300L) &&
                    getModeColorRes(mode) != null
            }.toRoadmapLegs(context, appNetworkManager, disruptions),
            nextDeparture = nextDeparture?.getOrDefault(journey.id, null),
            recap = iaRecap?.get(id) ?: IaRecap.RecapLoading,
            onFavoriteClick = { view ->
                view.lifecycleScope.launch {
                    // The click handler is created at click time from the id and journey, and the
                    // suspend function runs in the view's lifecycleScope.
                    onFavoriteClicked(id, journey)(view)
                }
            },
            onMoreActionFavorite = { view ->
                onMoreActionFavoriteClicked(id, idx, lastIndex)(view)
            },
        )
    }
}

/**
 * Category and criticity are matched by enum name. A null disruption or an unknown name throws
 * inside runCatching and leaves that field null.
 */
internal fun Line.toDisruptionModel(
    disruption: Disruption?,
): ModeLineItem.Line {
    return ModeLineItem.Line(
        color = coloururl,
        textColor = textcoloururl,
        shortName = sname,
        imageName = imageName,
        category = runCatching { AlertCategory.valueOf(disruption!!.category) }.getOrNull(),
        disruption = runCatching { AlertCriticity.valueOf(disruption!!.criticity) }.getOrNull(),
    )
}

internal fun List<JourneyPath>.toRoadmapLegs(
    context: Context,
    appNetworkManager: AppNetworkManager,
    disruptions: List<LineDisruptionGroup>,
): List<ModeLineItem> {
    return mapIndexedNotNull { idx, leg ->
        // Only take legs having a defined type.
        val type = TransportMode.fromMode(leg.mode) ?: return@mapIndexedNotNull null
        // Ignore the leg if the type is of the same as the previous one.
        val isSameAsPrevious = this.getOrNull(idx - 1)?.mode == leg.mode
        if (isSameAsPrevious) return@mapIndexedNotNull null
        // Distance is only shown for some modes
        val distance = if (TransportModeSets.DISTANCE.contains(type)) {
            // Distance text is computed only for modes in the DISTANCE set; other modes carry
            // null.
            DistanceFormatter.format(context, leg.distance)
        } else null
        val lines = mutableListOf<ModeLineItem.Line>()
        leg.vehicleJourney?.line?.let { line ->
            lines += line.toDisruptionModel(disruptions.findTopDisruption(line.id) ?: leg.earliestDisruption)
            // Gather the lines of the following legs sharing the same mode
            var isSameType = true
            var nextIdx = idx
            // Scans forward from the current leg until the first leg with a different mode or the
            // end of the list. Following legs without a line add nothing but do not stop the scan.
            while (isSameType) {
                nextIdx++
                val nextLeg = this@toRoadmapLegs.getOrNull(nextIdx)
                if (nextLeg != null && nextLeg.mode == leg.mode) {
                    nextLeg.vehicleJourney?.line?.let { nextLine ->
                        lines += nextLine.toDisruptionModel(disruptions.findTopDisruption(nextLine.id) ?: nextLeg.earliestDisruption)
                    }
                } else {
                    isSameType = false
                }
            }
        }
        // Duration is kept only for walking items; every other mode passes null.
        val walkDuration = if (type == TransportMode.WALK) leg.duration else null
        // The operator logo is looked up in the network's brands by operatorId. It is null when
        // the leg has no operator or the brand is unknown.
        ModeLineItem(
            type,
            lines,
            distance,
            duration = walkDuration,
            operatorLogoUrl = leg.operatorId?.let { appNetworkManager.network.brands[it]?.logoUrl },
        )
    }
}
