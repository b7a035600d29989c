/*
 * Turns a JourneyGroupsContainer into the flat, ordered list of JourneyItem rows plus separate
 * errors and paging metadata. buildResult only forwards to the buildJourneyResult extension, which
 * calls collectStopNames to get the stop ids for the avoid row. Rows are appended in a fixed
 * order: avoid row, header, then each group's rows in group order, then the bottom links row last.
 */
package app.route.domain

import app.extra.JourneyError
import app.extra.JourneyGroup
import app.extra.JourneyGroupsContainer
import app.journey4.JourneyItem
import app.journey4.JourneyItemsContainer
import app.journey4.JourneySetMetadata
import app.journey4.toCostInfo
import app.journey4.toFareList
import app.journey4.toRegionModel
import app.journey4.toTripModel
import app.layout2.LineLayout
import logging.Logger2 as Logger

/**
 * journeyRequestParams is compared against the transport line type as the mode, so it decides
 * whether the avoid and legend rows can appear.
 */
fun buildResult(
    result: JourneyGroupsContainer,
    journeyRequestParams: String,
    avoidedLines: Int,
    avoidedStops: Int,
): JourneyItemsContainer {
    return result.buildJourneyResult(
        mode = journeyRequestParams,
        avoidLinesCount = avoidedLines,
        avoidStopsCount = avoidedStops
    )
}

/**
 * Stop ids keep section order and duplicates; sections without lineInfo contribute nothing.
 */
fun collectStopNames(groups: List<JourneyGroup>): List<String> {
    // The list is built in group, journey and section order, so ids from earlier groups come
    // first.
    return buildList {
        groups.forEach { group ->
            group.results.journeys.forEach { option ->
                val sectionsWithLine = option.sections.filter { it.lineInfo != null }
                // Index and lastIndex count only the sections that have lineInfo, so the first and
                // last checks ignore line-less sections.
                sectionsWithLine.forEachIndexed { index, section ->
                    val isLast = index == sectionsWithLine.lastIndex
                    val fromName = section.from.name
                    // The first departure is skipped when the journeys' origin name already contains it
                    if (index > 0 || fromName == null || !group.results.from.name.contains(fromName)) {
                        section.from.id?.let { add(it) }
                    }
                    val toName = section.to.name
                    // The last arrival is skipped when the journeys' destination name already contains it
                    if (!isLast || toName == null || !group.results.to.name.contains(toName)) {
                        section.to.id?.let { add(it) }
                    }
                }
            }
        }
    }.toList()
}

/**
 * Group rows follow the trip model; a group with no legs holding stops and no externals shows only
 * its errors, or nothing if none convert.
 */
fun JourneyGroupsContainer.buildJourneyResult(
    mode: String,
    avoidLinesCount: Int,
    avoidStopsCount: Int,
): JourneyItemsContainer {
    val list: MutableList<JourneyItem> = mutableListOf()

    val transport = mode == LineLayout.LineType.TRANSPORT.value

    // Collects every line from every section that has lineInfo, across all groups, keeping
    // duplicates; only their lineIds reach the avoid row.
    val avoidLines =
        groups.flatMap { group -> group.results.journeys.flatMap { it.sections.mapNotNull { s -> s.lineInfo?.line } } }
            .toList()

    val stopNames = collectStopNames(groups)

    // The avoid row appears only in transport mode and only when at least one line or stop id was
    // found; stop ids are de-duplicated here.
    if (transport && (avoidLines.isNotEmpty() || stopNames.isNotEmpty())) {
        list.add(
            JourneyItem.Avoid(
                avoidedLinesCount = avoidLinesCount,
                avoidedStopsCount = avoidStopsCount,
                avoidedLinesIds = avoidLines.map { it.lineId },
                avoidedStopsIds = stopNames.distinct()
            )
        )
    }

    header?.let {
        list.add(
            JourneyItem.Header(it)
        )
    }

    groups.forEach { group ->
        val routeModel = group.results.toTripModel()
        val legWithStops =
            routeModel.legs.filter { it.stopNames.isNotEmpty() }
        // Errors that throw while converting are logged and dropped, so one bad error cannot abort
        // the whole list.
        if (legWithStops.isEmpty() && routeModel.externals.isEmpty()) {
            val sectionErrors = group.errors.mapNotNull {
                try {
                    it.toCostInfo()
                } catch (error: Exception) {
                    Logger.logError(JourneyError::class.simpleName ?: "Unknown", it, Exception(error))
                    null
                }
            }
            if (sectionErrors.isNotEmpty()) {
                // The region row is added only when errors remain, so an empty group leaves no
                // orphan region heading.
                if (group.displaySection) list.add(group.toRegionModel())
                list.addAll(sectionErrors)
            }
            return@forEach
        }
        // Groups with content get region, notice, fares, legs with stops, then externals, in that
        // order.
        if (group.displaySection) list.add(group.toRegionModel())
        group.noticeType?.let { list.add(JourneyItem.Notice(it)) }
        group.information?.toFareList()?.let { list.addAll(it) }
        list.addAll(legWithStops)
        list.addAll(routeModel.externals)
    }

    // Top-level errors are kept apart from the rows and returned as the container's second value.
    val sectionErrors = errors.mapNotNull {
        try {
            it.toCostInfo()
        } catch (error: Exception) {
            Logger.logError(JourneyError::class.simpleName ?: "Unknown", it, Exception(error))
            null
        }
    }

    // Takes the dates from the first group with either date set, keeping that pair even if one
    // side is null; otherwise both are null.
    val metadata =
        groups.firstNotNullOfOrNull {
            val resultsMetadata = it.results
            val previousArrivalDate = resultsMetadata.previousArrivalDate
            val nextStartDate = resultsMetadata.nextStartDate
            if (previousArrivalDate != null || nextStartDate != null) previousArrivalDate to nextStartDate else null
        }?.let {
            JourneySetMetadata(it.first, it.second)
        } ?: JourneySetMetadata(null, null)

    val showLines = transport
    // This looks for a RouteLeg among the rows already added, so it must run after the group loop.
    val showTransportError = list.find { it is JourneyItem.RouteModel.RouteLeg } != null

    // The bottom links row comes last and only when a legend or help link is needed.
    if (showTransportError || showLines) {
        list.add(
            JourneyItem.BottomLinks(
                showLegend = showLines,
                showNeedHelp = showTransportError,
            )
        )
    }

    return JourneyItemsContainer(list, sectionErrors, metadata)
}
