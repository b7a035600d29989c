/*
 * Turns a list of journey items into lazy-list rows for route results. addJourneyResultItems adds
 * one row per item, gives each row a key, and dispatches on the item's type to a matching
 * composable, passing down shared horizontal padding and the caller's callbacks. Route legs go
 * through JourneyRouteItemContent. It derives a tag from the leg's preference and the route tab,
 * then builds a remembered card model whose reservation state comes from findTodReservation. The
 * focus requester passed in is attached only to the first Section row, and the bottom links row
 * shows the legend, the help button, or both.
 */
package routev2.ui.components

import app.actions.ActionsFactory
import app.actions.ActionsList
import app.action.Action
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.extra.NoticeCategory
import app.journey4.JourneyItem
import app.journey4.JourneyItem.Avoid
import app.journey4.JourneyItem.BottomLinks
import app.journey4.JourneyItem.Header
import app.journey4.JourneyItem.Information
import app.journey4.JourneyItem.Notice
import app.journey4.JourneyItem.RouteModel
import app.journey4.JourneyItem.RouteModel.RouteLeg.Preference
import app.journey4.JourneyItem.Section
import app.line3.ReservationType
import app.routev2.ui.DownloadCertificateState as JourneyRouteCardModel
import app.routev2.ui.LegendState
import app.routev2.ui.buildStatus
import app.routev2.ui.buildTabInfo
import app.routev2.ui.buildTag
import app.textstyles.toAnnotatedStringFromHtml
import app.ui.button.NeedHelpButton
import routeresult.AvoidView
import message.compose.MessageType
import message.compose.MessageV2Layout
import resources.StringResourceCatalog
import routestrings.ConnectionState
import routestrings.ConsentType
import app.layout2.LineLayout.LineType
import ui.journey.items.JourneyItemError
import ui.journey.items.JourneyItemInformation
import ui.journey.items.JourneyItemExternal
import ui.journey.items.JourneyItemSection
import ui.journey.items.journeyRouteCard
import ui.journey.items.JourneyItemTagLegend

/**
 * Renders a notice as an informational message. The only category handled is WORK, whose catalog
 * text is HTML converted to an annotated string.
 */
@Composable
private fun JourneyNoticeMessage(
    notice: JourneyItem.Notice,
    modifier: Modifier = Modifier,
) = when (notice.type) {
    NoticeCategory.WORK -> MessageV2Layout(
        text = StringResourceCatalog.getString(ConsentType.workNoticeMessage).toAnnotatedStringFromHtml(),
        type = MessageType.INFO,
        modifier = modifier,
    )
}

/**
 * Builds the card model for one route leg and shows it with journeyRouteCard. The tag is chosen in
 * three steps: from the leg's preference, then a car fallback, then a bike override. The result is
 * passed through buildTag together with the route tab.
 */
@Composable
private fun JourneyRouteItemContent(
    leg: JourneyItem.RouteModel.RouteLeg,
    lineType: LineType,
    schedules: ActionsList<LegendState>,
    seeRoadMap: (String) -> Unit,
) {
    // A null preference, or any preference not listed here, gives no tag at this step.
    var tag = when (leg.preference) {
        null -> null
        Preference.ASAP -> StringResourceCatalog.getString(ConsentType.tagAsap)
        Preference.LESS_TRANSFERS -> StringResourceCatalog.getString(ConsentType.tagLessTransfers)
        Preference.LESS_FALLBACKS -> StringResourceCatalog.getString(ConsentType.tagLessFallbacks)
        Preference.PROPOSAL -> StringResourceCatalog.getString(ConsentType.tagProposal)
        Preference.IDFM -> StringResourceCatalog.getString(ConsentType.tagIdfm)
        // A zero walk duration gets its own wording. Otherwise the value is divided by 60 with
        // integer division, so 300 gives 5 and 150 gives 2.
        Preference.WALK_DURATION -> if (leg.walkDuration == 0) {
            StringResourceCatalog.getString(ConsentType.tagNoWalk)
        } else {
            StringResourceCatalog.getFormattedString(ConsentType.tagWalkDuration, leg.walkDuration / 60)
        }
        // Zero transfers get their own wording. Otherwise the count is passed twice: once to
        // choose the plural form and once as the value to format.
        Preference.TRANSFERS_COUNT -> if (leg.transfersCount == 0) {
            StringResourceCatalog.getString(ConsentType.tagNoTransfer)
        } else {
            StringResourceCatalog.getQuantityString(
                ConnectionState.tagTransfers,
                leg.transfersCount,
                leg.transfersCount
            )
        }
        else -> null
    }
    // Car routes without a tag fall back to the text of their first label step
    if (lineType == LineType.CAR && tag.isNullOrEmpty()) {
        // The sequence stops at the first Label step. If there is none, the tag stays null.
        tag = leg.steps
            .asSequence()
            .filterIsInstance<JourneyItem.RouteModel.RouteLeg.RouteStep.Detail.Label>()
            .firstOrNull()?.text
    }
    // On the bike tab, the bike tag replaces whatever the earlier steps produced, including a
    // preference tag.
    if (lineType == LineType.BIKE) {
        tag = StringResourceCatalog.getString(ConsentType.tagBike)
    }

    // Recomputed only when the leg, the tab or the schedules change, so recompositions otherwise
    // reuse the last tab info.
    val tabInfo = remember(leg, lineType, schedules) { leg.buildTabInfo(lineType, schedules) }
    // Copies each of the leg's disruptions, field by field, into the card's own disruption type.
    // The result is keyed on the disruption list alone.
    val disruptions = remember(leg.disruptions) {
        leg.disruptions.map {
            JourneyRouteCardModel.Disruption(
                category = it.category,
                criticity = it.criticity,
                title = it.title,
                message = it.message,
                line = it.line
            )
        }
    }
    // The card model is rebuilt only when the leg, the tab info or the disruption list changes.
    // durationInMin uses integer division, so 125 becomes 2.
    val model = remember(leg, tabInfo, disruptions) {
        JourneyRouteCardModel(
            id = leg.id,
            lineType = lineType,
            tag = leg.buildTag(tag, lineType),
            times = JourneyRouteCardModel.Times(
                theorical = leg.departure,
                effective = leg.realtime,
                arrival = leg.arrival,
                realtimeActive = false
            ),
            durationInMin = leg.duration / 60,
            status = leg.buildStatus(),
            actions = ActionsFactory.create(leg.steps),
            tabInfo = tabInfo,
            disruptions = disruptions,
            sectionErrors = leg.sectionErrors,
            reservationInfo = leg.findTodReservation(),
            isPrimary = leg.isPrimary,
            isHighlighted = leg.isHighlighted
        )
    }
    journeyRouteCard(
        model = model,
        modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
        seeRoadMap = seeRoadMap
    )
}

/**
 * Returns WITH_RESERVATION when at least one TransportLine step carries a TOD_RESERVATION. Returns
 * null otherwise, including when there are no steps or no step has a reservation.
 */
fun JourneyItem.RouteModel.RouteLeg.findTodReservation(): JourneyRouteCardModel.ReservationState? =
    if (steps
            .filterIsInstance<JourneyItem.RouteModel.RouteLeg.RouteStep.TransportLine>()
            .any { it.reservation?.reservationType == ReservationType.TOD_RESERVATION }
    ) {
        JourneyRouteCardModel.ReservationState.WITH_RESERVATION
    } else {
        null
    }

/**
 * Adds one lazy row per item. Route legs and route models are keyed by id with distinct prefixes,
 * so a leg and a result sharing an id still get different keys. Two legs with the same id would
 * clash, since lazy list keys must be unique. All other kinds are keyed by index, so those rows
 * keep their identity only while their position stays the same.
 */
internal fun LazyListScope.addJourneyResultItems(
    routeTab: LineType,
    items: ActionsList<JourneyItem>,
    schedulesState: ActionsList<LegendState>,
    onShowJourneyProposalExplanation: () -> Unit,
    onAvoidItemClicked: (List<String>, List<String>) -> Unit,
    seeRoadMap: (String) -> Unit,
    onActionClicked: (Action) -> Unit,
    onFeedbackClick: () -> Unit,
    focusRequester: FocusRequester,
    ) = items(
    count = items.size,
    key = { index ->
        val item = items[index]
        when (item) {
            is RouteModel.RouteLeg -> "route_${item.id}"
            is RouteModel.SectionError -> "error_$index"
            is RouteModel -> "result_${item.id}"
            is JourneyItem.External -> "external_$index"
            is Avoid -> "avoid_$index"
            is Header -> "header_$index"
            is Information -> "info_$index"
            is Notice -> "notice_$index"
            is Section -> "section_$index"
            is BottomLinks -> "bottom_links_$index"
        }
    }
) { index ->
    val item = items[index]
    // Most branches wrap the matching composable in the shared large horizontal padding. Route
    // legs apply their own padding inside JourneyRouteItemContent, and bottom links pad each child
    // separately.
    when (item) {
        is JourneyItem.External -> JourneyItemExternal(
            item,
            Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
            onActionClicked
        )

        is Avoid -> AvoidView(
            item,
            onAvoidItemClicked,
            Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
        )

        is Information -> JourneyItemInformation(
            item,
            Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
        )

        is RouteModel.SectionError -> JourneyItemError(
            item = item,
            modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
            onClick = { onActionClicked(it) },
        )

        is RouteModel -> {}

        is RouteModel.RouteLeg -> JourneyRouteItemContent(
            leg = item,
            lineType = routeTab,
            schedules = schedulesState,
            seeRoadMap = seeRoadMap
        )

        is Header -> JourneyItemSection(
            item.text,
            routeTab,
            Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
        )

        is Notice -> JourneyNoticeMessage(
            item,
            Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
        )

        is Section -> {
            // Only the first section of the list receives the focus requester
            val firstSectionItem = remember(items, item) {
                // The check is remembered against the list and the item, so it runs again only
                // when either changes rather than on every recomposition.
                items.firstOrNull { it is Section } == item
            }
            // focusRequester comes before focusable so the requester attaches to a node that can
            // take focus. Every other section gets an empty modifier and is not made focusable.
            val sectionModifier = Modifier
                .then(if (firstSectionItem) Modifier.focusRequester(focusRequester).focusable() else Modifier)

            JourneyItemSection(
                item.title,
                routeTab,
                modifier = Modifier
                    .padding(
                        top = resolveSpacing(SpacingTokens.spacingSm),
                        bottom = resolveSpacing(SpacingTokens.spacingXs)
                    )
                    .padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
                    .then(sectionModifier)
            )
        }

        is BottomLinks -> {
            // The spacers and the top divider are always drawn, even when neither the legend nor
            // the help button is shown.
            Column {
                Spacer(Modifier.height(resolveSpacing(SpacingTokens.spacingSm)))
                Divider()
                Spacer(Modifier.height(resolveSpacing(SpacingTokens.spacingSm)))
                if (item.showLegend) {
                    JourneyItemTagLegend(
                        onButtonClicked = onShowJourneyProposalExplanation,
                        modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg))
                    )
                }
                // This divider appears only when both the legend and the help button are shown, so
                // it always sits between two elements.
                if (item.showLegend && item.showNeedHelp) {
                    Divider(modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)))
                }
                if (item.showNeedHelp) {
                    NeedHelpButton(
                        modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
                        onClick = onFeedbackClick
                    )
                }
            }
        }
    }
}
