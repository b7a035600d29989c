/*
 * Renders one ridesharing step of a roadmap as a timeline entry: a header title, then a card
 * holding the operator title, an optional selection hint next to the ride price, an optional fare
 * description, the step's actions, its notes and its path information. The operator's primary
 * color tints the timeline marker and is handed to the action list. The isEnd flag switches the
 * card to its final form: it adds the pdf border and drops the operator click handler, the
 * selection hint and the action list. Operator clicks and chosen actions are forwarded to the
 * TripStepListener.
 */
package roadmap.steps

import design.compose.actions.ActionsColumn
import actionmapper.convertActions
import app.action.Action
import actions.ActionTracking
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import blocks.InfoBlockText
import blocks.ridePriceRow
import design.compose.common.AppCard
import colorutils.parseColorOrDefault
import com.calberio.model.core.data.network.AppNetwork
import designsystem.R as DesignR
import header.RoadMapNotes
import roadmap.components.RoadMapStartHeaderTitle
import app.design.route.JourneyInformationLayout
import kotlinx.collections.immutable.toImmutableList
import modifiers.thenIf
import pathinfo.toRoadmap
import pdf.pdfBorder
import roadmapres.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.trip.state.TripStepListener
import dalrovio.RoadMapOperatorStepTitle
import theme.R as ThemeR
import timeline.ptTimelineStep
import app.line3.TransportMode
import app.trip.steps.AddressStep

/**
 * The index and count values are passed unchanged to RoadMapOperatorStepTitle. Step data is read
 * straight from the AddressStep on each composition, so only the remembered values below are
 * cached.
 */
@Composable
fun RoadMapRidesharingStep(
    step: AddressStep,
    operator: AppNetwork.Operator?,
    listener: TripStepListener,
    index: Int,
    count: Int,
    modifier: Modifier = Modifier,
    isEnd: Boolean = false,
) {
    // Operator color parsed once per primary color value, null when the operator has none
    val primaryColor = remember(operator?.primaryColor) {
        // A color string that fails to parse becomes black. A missing operator or color instead
        // leaves the value null, which the timeline replaces with black but ActionsColumn receives
        // as null.
        operator?.primaryColor?.let { color ->
            Color(color.parseColorOrDefault(Color.Black.toArgb()))
        }
    }

    Row(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .ptTimelineStep(primaryColor ?: Color.Black)
                .padding(end = SpacingTokens.SPACING_SM.resolveSpacing()),
        ) {
            RoadMapStartHeaderTitle(step = step)
            AppCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = SpacingTokens.SPACING_XS.resolveSpacing())
                    .thenIf(isEnd, Modifier.pdfBorder()),
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = SpacingTokens.SPACING_SM.resolveSpacing()),
                ) {
                    val title = step.getPlace().getName()
                    val badgesDescription = stringResource(R.string.ds_mobility_operator_request_description)
                    // Remembering the lambda keyed on listener and step keeps the same instance
                    // across recompositions until one of them changes.
                    val onOperatorClick = remember(listener, step) {
                        { listener.onOperatorClick(step) }
                    }
                    RoadMapOperatorStepTitle(
                        title = title,
                        operator = operator,
                        index = index,
                        count = count,
                        badgesDescription = badgesDescription,
                        isEnd = isEnd,
                        onClick = if (isEnd) null else onOperatorClick,
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(SpacingTokens.SPACING_SM.resolveSpacing()),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The hint needs a selected step with a non-negative index, not the final
                        // step, so an index of 0 still qualifies.
                        if (step.isSelected() && step.getIndex() >= 0 && !isEnd) {
                            InfoBlockText(
                                title = stringResource(R.string.ultra_p_height_sm_hint),
                                text = pluralStringResource(
                                    R.plurals.ultra_p_title_not_seletct_not_drawn_plural,
                                    step.getIndex(),
                                    step.getIndex()
                                ),
                                color = colorResource(DesignR.color.info_block_color),
                                modifier = Modifier.weight(1f),
                            )
                        }
                        // The price comes from getCount. Because it and the hint share weight 1f,
                        // they split the row equally when the hint is shown; otherwise the price
                        // fills the row.
                        ridePriceRow(
                            price = step.getCount(),
                            color = colorResource(ThemeR.color.ride_info_color),
                            modifier = Modifier.weight(1f),
                        )
                    }
                    // Only the first fare description is shown. A null at any point in the chain,
                    // or an empty list, yields null and the block is skipped.
                    val fareDescription = remember(step.getFareInformation()) {
                        step.getFareInformation()?.getDetails()?.getDescriptions()?.firstOrNull()
                    }
                    if (fareDescription != null) {
                        InfoBlockText(
                            title = stringResource(R.string.road_map_operator_dashboard_register_the_qr_code),
                            text = fareDescription,
                            color = colorResource(ThemeR.color.ride_info_color),
                            modifier = Modifier.padding(horizontal = SpacingTokens.SPACING_SM.resolveSpacing()),
                        )
                    }
                    if (!isEnd) {
                        // The conversion is redone only when the actions or the reference change.
                        // Null actions become an empty list, and each action is tracked as
                        // ridesharing opened from the roadmap.
                        val actions = remember(step.getActions(), step.getReference()) {
                            (step.getActions()?.convertActions(
                                reference = step.getReference(),
                                tracking = ActionTracking(
                                    transportMode = TransportMode.RIDESHARING.code,
                                    fromRoadmap = true,
                                ),
                            ) ?: emptyList()).toImmutableList()
                        }
                        val actionsModifier = Modifier.padding(top = SpacingTokens.SPACING_SM.resolveSpacing())
                        // The lambda is keyed on the listener alone, because it forwards whichever
                        // action is chosen.
                        val onActionSelected = remember(listener) {
                            { value: Action -> listener.onActionSelected(value) }
                        }
                        ActionsColumn(actions, actionsModifier, primaryColor, onActionSelected)
                    }
                    // The notes are copied into an immutable list once per notes value.
                    val notes = remember(step.getNotes()) {
                        step.getNotes().toImmutableList()
                    }
                    RoadMapNotes(notes)
                    val pathInformation = step.getPathInformation()
                    // The journey information block appears only when the step has path
                    // information. Its size comes from a theme dimension, and isEnd is passed
                    // through.
                    if (pathInformation != null) {
                        val size = dimensionResource(ThemeR.dimen.journey_information_size)
                        pathInformation.toRoadmap().JourneyInformationLayout(
                            size,
                            isEnd = isEnd,
                            modifier = Modifier.padding(vertical = SpacingTokens.SPACING_SM.resolveSpacing()),
                        )
                    }
                }
            }
        }
    }
}
