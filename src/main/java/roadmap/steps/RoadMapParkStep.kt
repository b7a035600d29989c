/*
 * Renders the parking step of a trip road map as a Compose card. RoadMapParkStep derives an
 * optional accent color from the operator and lays out the header and card. It hands the rest to
 * parkStepDetails, which builds the title, the info rows from parkInfoRows, the actions, the notes
 * and the distance and duration. hideDetails runs through all three functions: it dims the card
 * and drops the parking figures and the action row, while the title, notes and distance still
 * render. Both the title tap and the action taps go to the TripStepListener.
 */
package roadmap.steps

import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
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
import app.action.Availability
import app.action.mapper.createActions
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.transit.model.CarParkingStop
import app.resources4.ColorIds
import app.resources6.R
import app.line3.TransportMode
import app.trip.state.TripStepListener
import app.trip.steps.ParkingStep
import colors.parseColorOrDefault
import com.calberio.model.core.data.network.AppNetwork
import compose.utils.thenIf
import design.compose.actions.PrimaryAndSecondaryActionRow
import design.compose.common.CardItem
import dalvezo.infoBlockText
import kotlinx.collections.immutable.toImmutableList
import modes.modeNameRes
import app.fare.Notes
import roadmap.components.RoadMapStartHeaderTitle
import roadmap.components.stepDistanceAndDuration
import roadmap.modifiers.stepContentOffset
import roadmap.placeholder.detailsHidden
import dalrovio.OperatorStepTitle

@Composable
fun RoadMapParkStep(
    step: ParkingStep,
    operator: AppNetwork.Operator?,
    listener: TripStepListener,
    @ColorRes titleColor: Int,
    @StyleRes titleStyle: Int,
    modifier: Modifier = Modifier,
    hideDetails: Boolean = false
) {
    Row(modifier = modifier) {
        // The color is null when there is no operator or it has no primaryColor, and a value that
        // fails to parse falls back to black. Keying on primaryColor reparses only when that
        // string changes.
        val colorPalette = remember(key1 = operator?.primaryColor) {
            operator?.primaryColor?.let { primaryColor ->
                Color(primaryColor.parseColorOrDefault(Color.Black.toArgb()))
            }
        }

        // Holds the step header above the details card, offset to line up with the road map's step
        // content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .stepContentOffset()
                .padding(end = SpacingTokens.medium.resolveSpacing())
        ) {
            RoadMapStartHeaderTitle(step = step)
            // Modifier.detailsHidden is appended only when hideDetails is true; otherwise the
            // modifier chain is left as is.
            CardItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = SpacingTokens.small.resolveSpacing())
                    .thenIf(hideDetails, Modifier.detailsHidden())
            ) {
                parkStepDetails(
                    step = step,
                    hideDetails = hideDetails,
                    colorPalette = colorPalette,
                    listener = listener,
                    titleColor = titleColor,
                    titleStyle = titleStyle
                )
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun parkStepDetails(
    step: ParkingStep,
    @ColorRes titleColor: Int,
    @StyleRes titleStyle: Int,
    listener: TripStepListener,
    hideDetails: Boolean,
    colorPalette: Color?,
) {
    Column(
        modifier = Modifier.padding(horizontal = SpacingTokens.medium.resolveSpacing())
    ) {
        // The resource lookup is cached per mode. The id may be null, which leaves the title name
        // null unless the park supplies one.
        val modeNameId = remember(step.mode) { modeNameRes(step.mode) }
        var operatorStepName: String? = modeNameId?.let { stringResource(it) }

        // The park's own name takes precedence over the mode name
        step.park?.placeName?.let { operatorStepName = it }

        // Remembering the lambda keeps the same instance across recompositions until listener or
        // step changes, so OperatorStepTitle is not handed a new onClick each time.
        val onClick = remember(listener, step) { { listener.onStepSelected(step) } }

        OperatorStepTitle(
            step.mode,
            operatorStepName,
            null,
            colorRes = titleColor,
            styleRes = titleStyle,
            onClick = onClick
        )

        // The info blocks wrap onto new lines when they do not fit the width, with small gaps
        // between items and medium gaps between lines.
        FlowRow(
            modifier = Modifier.padding(vertical = SpacingTokens.medium.resolveSpacing()),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small.resolveSpacing()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium.resolveSpacing())
        ) {
            parkInfoRows(step = step, hideDetails = hideDetails)
        }

        if (!hideDetails) {
            // Actions are rebuilt only when the park's operators or the step's operatorId change.
            // A null operators list gives an empty row rather than skipping the composable.
            val actions =
                remember(key1 = step.park.operators, key2 = step.operatorId) {
                    (step.park.operators?.createActions(
                        operatorId = step.operatorId,
                        availability = Availability(
                            reservable = TransportMode.RIDESHARING.key,
                            isNextDepartureActive = true
                        )
                    ) ?: emptyList()).toImmutableList()
                }
            PrimaryAndSecondaryActionRow(
                actions = actions,
                modifier = Modifier.padding(vertical = SpacingTokens.medium.resolveSpacing()),
                colorPalette = colorPalette,
                onClick = { action -> listener.onActionSelected(action) }
            )
        }

        // The notes are copied to an immutable list once per notes value, so Notes receives the
        // same list across recompositions until step.notes changes.
        val notesData = remember(step.notes) {
            step.notes.toImmutableList()
        }
        Notes(notes = notesData)

        stepDistanceAndDuration(step = step)
    }
}

@Composable
private fun parkInfoRows(step: ParkingStep, hideDetails: Boolean) {
    // This block appears only when details.operatorId equals 1 and details are shown. label is
    // both the plural quantity and the formatted number.
    if (step.park.details.operatorId == 1 && !hideDetails) {
        val label = stringResource(id = R.string.trip_departure_parking_spaces)
        val value = pluralStringResource(
            R.plurals.trip_arriving_available_spaces,
            step.park.details.label,
            step.park.details.label
        )
        // No space left is shown in a different color
        val valueColor = colorResource(
            id = remember(key1 = step.park.details.label) {
                // The remembered id depends only on label: a label of 0 selects
                // ColorIds.noSpaceLeft, and any other count such as 5 selects ColorIds.infoValue.
                if (step.park.details.label == 0) ColorIds.noSpaceLeft else ColorIds.infoValue
            }
        )
        infoBlockText(label, value, color = valueColor)
    }

    // CarParkingStop.noValue marks an absent count, so the covered row is skipped when covered
    // equals it. Otherwise covered is both the plural quantity and the displayed number.
    if (step.park.details.covered != CarParkingStop.noValue && !hideDetails) {
        infoBlockText(
            stringResource(R.string.trip_departure_parking_spaces_covered),
            pluralStringResource(
                R.plurals.trip_arriving_available_spaces,
                step.park.details.covered,
                step.park.details.covered
            ),
            color = Color.Unspecified
        )
    }

    // The capacity row follows the same rule as the covered row, using capacity as both the plural
    // quantity and the number.
    if (step.park.details.capacity != CarParkingStop.noValue && !hideDetails) {
        infoBlockText(
            stringResource(R.string.trip_departure_parking_spaces_capacity),
            pluralStringResource(
                R.plurals.trip_arriving_available_spaces,
                step.park.details.capacity,
                step.park.details.capacity
            ),
            color = Color.Unspecified
        )
    }

    // This block renders only when details.actions is non-null. The text is shown as given, in the
    // infoValue color.
    step.park.details.actions?.let { actions ->
        infoBlockText(
            stringResource(R.string.trip_arriving_text_action),
            actions,
            color = colorResource(ColorIds.infoValue)
        )
    }

    // This block has the same non-null condition on details.actions and shows that text under the
    // payment label in the unspecified color.
    step.park.details.actions?.let { actions ->
        infoBlockText(
            stringResource(R.string.trip_arriving_text_payment),
            actions,
            color = Color.Unspecified
        )
    }
}
