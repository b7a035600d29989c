/*
 * Renders one car-rental step of a road map in Compose as a timeline row holding a header and a
 * card. The card shows the operator title, rental availability and price, action buttons, notes,
 * and distance and duration, with turn-by-turn indications when the step is detailed.
 * RoadMapCarRentalStep derives the operator color and passes it, with the isDisabled flag, into
 * RoadMapCarRentalStepContent. The isDisabled flag removes the title click, the action row and the
 * availability block, and it adds a PDF-style border to the card. The TripStepListener receives
 * both step selection and action clicks.
 */
package roadmap.steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.action.createActions
import app.config3.ColorIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.journey.paths.toIndicationText
import app.navigation.iconResource
import app.places.Place
import app.resources6.StringIds2
import app.resources6.StyleIds
import app.roadmap.timeline.operatorTimeline
import app.textstyles.thenIf
import app.trip.state.IntermediateStep
import app.trip.state.TripStepListener
import app.trip.steps.CarRentalStep
import app.ui.UiIds
import app.util.parseColorOrDefault
import com.calberio.model.core.data.network.AppNetwork
import design.compose.actions.PrimaryAndSecondaryActionRow
import design.compose.common.AppCard
import dalvezo.PriceBlock
import dalvezo.infoBlockText
import kotlinx.collections.immutable.toImmutableList
import maps.LatLng2
import roadmap.components.RoadMapExpandableDistanceAndDuration
import roadmap.components.RoadMapIntermediateStep
import roadmap.components.RoadMapNotes
import roadmap.components.RoadMapStartHeaderTitle
import roadmap.components.StepDistanceAndDuration
import roadmap.pdf.components.pdfBorder
import dalrovio.RoadMapOperatorStepTitle

/**
 * The caller's modifier applies only to the outer Row. The inner column always fills the width and
 * carries the operator timeline decoration.
 */
@Composable
fun RoadMapCarRentalStep(step: CarRentalStep, operator: AppNetwork.Operator?, listener: TripStepListener, titleRes: Int, subtitleRes: Int, modifier: Modifier = Modifier, isDisabled: Boolean = false) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // Operator color, parsed with black as fallback
        val colorPalette = remember(operator?.primaryColor) {
            operator?.primaryColor
                ?.let {
                    Color(parseColorOrDefault(it, Color.Black.toArgb()))
                }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .operatorTimeline()
                .padding(
                    end = resolveSpacing(SpacingTokens.spacingSm)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            RoadMapStartHeaderTitle(step)
            // thenIf adds the PDF border only in the disabled state. Otherwise the card keeps just
            // its width and its large vertical padding.
            AppCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = resolveSpacing(SpacingTokens.spacingLg))
                    .thenIf(isDisabled, Modifier.pdfBorder()),
            ) {
                RoadMapCarRentalStepContent(step, listener, operator, titleRes, subtitleRes, isDisabled, colorPalette)
            }
        }
    }
}

@Composable
fun RoadMapCarRentalStepContent(
    step: CarRentalStep,
    listener: TripStepListener,
    operator: AppNetwork.Operator?,
    titleRes: Int,
    subtitleRes: Int,
    isDisabled: Boolean,
    colorPalette: Color?,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When the step is disabled, onClick is null, so the title gets no click handler.
        // Otherwise a tap passes this step to listener.onStepSelected.
        RoadMapOperatorStepTitle(
            step.transport,
            step.departure.name,
            operator,
            titleRes,
            subtitleRes,
            isDisabled = isDisabled,
            onClick = if (isDisabled) null else {
                { listener.onStepSelected(step) }
            },
        )
        // The info blocks wrap onto new lines when they do not fit. Items in a line are spaced by
        // the large token, and lines are spaced by the small token.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
        ) {
            RentalInfoRow(isDisabled, step)
        }
        // Action buttons are hidden when the step is disabled
        if (!isDisabled) {
            // Rebuilt only when the actions, start point, operator id or stop area id change. Null actions
            // produce an empty list, so the action row always receives a list.
            val actionsList = remember(step.actions, step.startPoint, operator?.id, step.stopAreaId) {
                (step.actions?.createActions(
                    startPointId = step.startPoint?.id,
                    operatorId = operator?.id,
                    startPointData = step.startPoint?.let {
                        // The start point's lat and lon are converted to Double to build the
                        // location passed to createActions.
                        Place(
                            name = it.name,
                            location = LatLng2(it.lat.toDouble(), it.lon.toDouble()),
                            id = it.id,
                        )
                    },
                    stopAreaId = step.stopAreaId
                ) ?: emptyList()).toImmutableList()
            }
            // Each clicked action is forwarded unchanged to listener.onActionSelected.
            PrimaryAndSecondaryActionRow(
                actions = actionsList,
                modifier = Modifier
                    .padding(vertical = resolveSpacing(SpacingTokens.spacingSm)),
                colorPalette = colorPalette,
                onActionClick = {
                    listener.onActionSelected(it)
                },
            )
        }
        // Render notes
        val notes = remember(step.notes) {
            step.notes.toImmutableList()
        }
        // Notes are rendered in both enabled and disabled states. remember is keyed on step.notes,
        // so the immutable copy is rebuilt only when that list changes.
        RoadMapNotes(
            notes,
        )
        // Render indications
        if (step.isDetailed) {
            // Only detailed steps get the expandable section, whose body is IndicationsContent.
            // Non-detailed steps show distance and duration without any indications.
            RoadMapExpandableDistanceAndDuration(
                step = step,
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
                stepIntermediateContent = {
                    IndicationsContent(step)
                },
                isDisabled = isDisabled,
            )
        } else {
            StepDistanceAndDuration(
                step = step,
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
            )
        }
    }
}

/**
 * The availability block appears only when the step is enabled and both carRentalStation and
 * availableVehicles are non-null. For example, availableVehicles of 3 becomes the Int 3, which
 * both selects the plural form and fills its placeholder.
 */
@Composable
fun FlowRowScope.RentalInfoRow(isDisabled: Boolean, step: CarRentalStep) {
    if (!isDisabled) {
        step.carRentalStation?.availableVehicles?.let { it ->
            it.toInt().let {
                infoBlockText(
                    label = stringResource(id = StringIds2.availableVehiclesLabel),
                    value = pluralStringResource(StyleIds.availableVehiclesCount, it, it),
                    color = colorResource(UiIds.availabilityColor),
                )
            }
        }
    }
    // The price block is rendered regardless of isDisabled, so a disabled step still shows its
    // cost.
    PriceBlock(step.cost, colorResource(ColorIds.priceColor))
}

/**
 * Each indication is mapped to an IntermediateStep carrying its icon and its text. The list is
 * remembered per step.indications, so the mapping is not redone on every recomposition.
 */
@Composable
fun IndicationsContent(step: CarRentalStep) {
    val indications = remember(step.indications) {
        step.indications.map {
            IntermediateStep(
                iconResId = it.iconResource(),
                content = it.toIndicationText()
            )
        }
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Indications are drawn in list order, one RoadMapIntermediateStep each. An empty list
        // leaves only the trailing spacer.
        indications.forEach {
            RoadMapIntermediateStep(it)
        }
        // The small spacer after the last indication keeps a gap below the list inside the
        // expandable section.
        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm)))
    }
}
