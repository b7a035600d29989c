/*
 * Renders a free-floating vehicle step of a trip road map as a card on an operator timeline, below
 * a start header. RoadMapFreeFloatingStep resolves the operator colour once and passes everything
 * to StepContent. StepContent lays out the operator title, vehicle details, action buttons, notes
 * and the distance and duration section. Taps are forwarded to the TripStepListener through
 * notifyStepClick and notifyNoteAction. The isForExport flag switches to a static variant: the
 * card gets a PDF border, and there is no operator change, no vehicle name, battery or fuel lines,
 * and no actions. In that variant the indication list also starts expanded.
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
import androidx.compose.ui.res.stringResource
import com.calberio.model.core.data.network.AppNetwork
import dalvezo.CardBodyText
import dalvezo.PriceBlock
import app.roadmap.timeline.operatorTimeline
import app.util.thenIf
import app.util.parseColor
import app.trip.steps.FreeFloatingVehicleStep2
import app.trip.state.IntermediateStep
import app.trip.state.TripStepListener
import app.journey.paths.pathText
import app.navigation.iconResource
import app.functions2.mapActions
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.action.Action
import app.action.AnalyticContext
import app.resources.R
import app.design.R as DesignR
import app.theme.R as ThemeR
import design.compose.common.AppCard
import roadmap.components.RoadMapStartHeaderTitle
import roadmap.components.RoadMapExpandableDistanceAndDuration
import roadmap.components.StepDistanceAndDuration
import roadmap.components.RoadMapIntermediateStep
import roadmap.components.NotesList
import roadmap.pdf.components.pdfBorder
import design.compose.actions.PrimaryAndSecondaryActionRow
import dalrovio.OperatorStepTitle
import kotlinx.collections.immutable.toImmutableList

/**
 * Public entry point; title and subtitle are string resource ids passed unchanged to
 * OperatorStepTitle, and the caller's modifier applies only to the outer Row.
 */
@Composable
fun RoadMapFreeFloatingStep(
    step: FreeFloatingVehicleStep2,
    operator: AppNetwork.Operator?,
    listener: TripStepListener,
    title: Int,
    subtitle: Int,
    modifier: Modifier = Modifier,
    isForExport: Boolean = false
) {
    Row(
        modifier = modifier
    ) {
        // Operator colour, falling back to black when the colour string can't be parsed
        val primaryColor = remember(operator?.primaryColor) {
            // Keyed on the colour string so parsing reruns only when it changes; a null operator
            // or a null colour gives a null primaryColor, which reaches
            // PrimaryAndSecondaryActionRow as null.
            operator?.primaryColor?.let { Color(parseColor(it, Color.Black.toArgb())) }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .operatorTimeline()
                .padding(
                    end = SpacingTokens.spacingScreenPadding.resolveSpacing(),
                )
        ) {
            RoadMapStartHeaderTitle(step)
            // thenIf appends the PDF border only when exporting; otherwise the card keeps just
            // full width and small vertical padding.
            AppCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = SpacingTokens.spacingSm.resolveSpacing(),
                    )
                    .thenIf(
                        condition = isForExport,
                        modifier = Modifier.pdfBorder()
                    )
            ) {
                StepContent(
                    step = step,
                    listener = listener,
                    operator = operator,
                    title = title,
                    subtitle = subtitle,
                    isForExport = isForExport,
                    primaryColor = primaryColor
                )
            }
        }
    }
}

@Composable
private fun StepContent(
    step: FreeFloatingVehicleStep2,
    listener: TripStepListener,
    operator: AppNetwork.Operator?,
    title: Int,
    subtitle: Int,
    isForExport: Boolean,
    primaryColor: Color?
) {
    Column(
        modifier = Modifier.padding(horizontal = SpacingTokens.spacingScreenPadding.resolveSpacing()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Remembered per listener and step so the lambda handed to OperatorStepTitle stays the
        // same object across recompositions unless one of them changes.
        val onPreferredOperatorClick = remember(listener, step) {
            { notifyStepClick(listener, step) }
        }
        OperatorStepTitle(
            transportMode = step.mode,
            platformName = step.label.text,
            operator = operator,
            titleRes = title,
            subtitleRes = subtitle,
            isForExport = isForExport,
            // No operator change is offered in the exported version
            onPreferredOperatorChanged = if (isForExport) null else onPreferredOperatorClick
        )
        // Entries wrap onto new lines when the card is too narrow, with small gaps between entries
        // and screen-padding gaps between wrapped lines.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingScreenPadding.resolveSpacing())
        ) {
            StepDetails(isForExport, step)
        }

        // Actions exist only on screen; when exporting, neither the mapping nor the action row
        // runs.
        if (!isForExport) {
            val operatorId = operator?.id
            // The operator id is part of the key so a change of preferred operator remaps the
            // actions with the new id, the step's cost and an analytics context built from the
            // mode's analytic name.
            val actions = remember(step.actions, step.freeFloatingInfo, step.mode, operatorId) {
                step.actions.mapActions(
                    cost = step.freeFloatingInfo.cost,
                    operatorId = operator?.id,
                    analyticContext = AnalyticContext(step.mode.analyticName, true)
                ).toImmutableList()
            }
            PrimaryAndSecondaryActionRow(
                actions = actions,
                modifier = Modifier.padding(
                    vertical = SpacingTokens.spacingScreenPadding.resolveSpacing(),
                ),
                color = primaryColor,
                onAction = remember(listener) { { action: Action -> notifyNoteAction(listener, action) } }
            )
        }
        // Notes appear in both variants; the list is copied into an immutable one only when
        // step.notes changes.
        NotesList(
            notes = remember(step.notes) { step.notes.toImmutableList() }
        )

        // Public transport steps get an expandable section holding the indication list, already
        // open when exporting so the exported copy shows every indication; other steps show only
        // distance and duration.
        if (step.isPublicTransport) {
            RoadMapExpandableDistanceAndDuration(
                step = step,
                modifier = Modifier.padding(
                    horizontal = SpacingTokens.spacingScreenPadding.resolveSpacing(),
                ),
                content = {
                    StepItemList(step = step)
                },
                isExpanded = isForExport
            )
        } else {
            StepDistanceAndDuration(
                step = step,
                modifier = Modifier.padding(
                    horizontal = SpacingTokens.spacingScreenPadding.resolveSpacing(),
                )
            )
        }
    }
}

/**
 * Called from the title's operator-change control; the whole step is forwarded to the listener's
 * onChangePreferredOperator.
 */
private fun notifyStepClick(listener: TripStepListener, step: FreeFloatingVehicleStep2) {
    listener.onChangePreferredOperator(step)
}

/**
 * Called with each action picked in the action row, which is forwarded to the listener as is.
 */
private fun notifyNoteAction(listener: TripStepListener, action: Action) {
    listener.onNoteActionSelected(action)
}

/**
 * Each vehicle field is optional and adds a label-value entry only when non-null, so the row holds
 * zero to three such entries. Fuel level is the only one with an icon and the highlight colour.
 */
@Composable
private fun FlowRowScope.StepDetails(isForExport: Boolean, step: FreeFloatingVehicleStep2) {
    if (!isForExport) {
        step.freeFloatingInfo.vehicleName?.let {
            CardBodyText(
                stringResource(R.string.free_floating_vehicle_name),
                it,
                valueColor = colorResource(DesignR.color.body_text)
            )
        }
        step.freeFloatingInfo.batteryLevel?.let {
            CardBodyText(
                stringResource(R.string.free_floating_battery_level),
                it,
                valueColor = colorResource(DesignR.color.body_text)
            )
        }
        step.freeFloatingInfo.fuelLevel?.let {
            CardBodyText(
                stringResource(R.string.free_floating_fuel_level),
                it,
                valueColor = colorResource(DesignR.color.highlight_text),
                iconRes = R.drawable.ic_fuel_level,
                iconTint = colorResource(DesignR.color.highlight_text)
            )
        }
    }
    // The price block is drawn in both the screen and export variants and, unlike the entries
    // above, receives only a colour.
    dalvezo.PriceBlock(colorResource(ThemeR.color.price_text))
}

@Composable
private fun StepItemList(step: FreeFloatingVehicleStep2) {
    // Indications are mapped to icon-and-text items once per indications list rather than on every
    // recomposition.
    val intermediateSteps = remember(step.indications) {
        step.indications.map { indication ->
            IntermediateStep(
                icon = indication.iconResource,
                text = indication.pathText
            )
        }
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty indications list leaves only the trailing spacer in the column.
        for (intermediateStep in intermediateSteps) {
            RoadMapIntermediateStep(intermediateStep)
        }
        Spacer(modifier = Modifier.height(SpacingTokens.spacingScreenPadding.resolveSpacing()))
    }
}
