/*
 * Renders one bike-sharing station step of a road map as a card beside a timeline, built only from
 * the step, its optional operator and the selected flag. Station availability, stand counts and
 * chance percentages appear only while the card is unselected and the station status is not
 * "OFFLINE". The price and notes appear in every case. User input goes out through the
 * TripStepListener: the title click reports the step, and the action row reports the chosen
 * action. Values derived from step fields are wrapped in remember, keyed on the fields they read.
 */
package roadmap.steps

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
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
import app.alternatives.toActionsListWithPlaceId
import app.config.ColorIds
import app.design.DesignColorIds
import app.design.components.StepCard
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.geo.LatLng
import app.place.LocatedStepPlace
import app.resources.PluralIds
import app.resources.StringIds
import app.textstyles.thenIf
import app.line3.TransportMode
import app.trip.state.TripStepListener
import app.trip.steps.BikeSharingStationStep
import design.compose.actions.PrimaryAndSecondaryActionRow
import app.util.toColor
import com.calberio.model.core.data.network.AppNetwork
import dalvezo.BikeInfoBlock
import dalvezo.BikeStandInfoBlock
import dalvezo.InfoBlockText
import dalvezo.PercentageBlock
import dalvezo.PriceBlock
import kotlinx.collections.immutable.toImmutableList
import roadmap.border.selectedBorder
import roadmap.components.RoadMapNotes
import roadmap.components.RoadMapStartHeaderTitle
import roadmap.steptitle.BikeSharingStationStepTitle
import roadmap.timeline.roadMapTimeline

/**
 * Draws the step header, then a card holding the title, the station info, the availability blocks,
 * the price, the alternative actions and the notes, in that order.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun RoadMapBikeSharingStationStep(
    step: BikeSharingStationStep,
    operator: AppNetwork.Operator?,
    listener: TripStepListener,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false
) {
    Row(modifier = modifier) {
        // Holds null when there is no operator or no primary color. Black is passed to toColor as
        // its default, and the result is recomputed only when the primary color value changes.
        val operatorColor = remember(operator?.primaryColor) {
            operator?.primaryColor?.let {
                Color(it.toColor(default = Color.Black.toArgb()))
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .roadMapTimeline()
                .padding(end = SpacingTokens.spacingSm.resolveSpacing())
        ) {
            RoadMapStartHeaderTitle(step = step)

            // The selected border is appended through thenIf only when isSelected is true, so an
            // unselected card keeps the plain modifier chain.
            StepCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = SpacingTokens.spacingLg.resolveSpacing())
                    .thenIf(
                        isSelected,
                        Modifier.selectedBorder()
                    )
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = SpacingTokens.spacingSm.resolveSpacing())
                ) {
                    // A selected card gets a null onClick, so clicking it again does nothing. An
                    // unselected card reports this step to the listener.
                    BikeSharingStationStepTitle(
                        transportMode = step.mode,
                        subtitle = step.from.name,
                        operator = operator,
                        iconRes = iconRes,
                        titleRes = titleRes,
                        isSelected = isSelected,
                        onClick = if (isSelected) null else { { listener.onStepSelected(step) } }
                    )
                    // The station name label is shown only when an operator is known. The operator
                    // value itself is not read inside the block.
                    operator?.let {
                        InfoBlockText(
                            label = stringResource(id = StringIds.bikeSharingStationLabel),
                            infoText = step.bikeSharingStation.name,
                            textColor = colorResource(id = DesignColorIds.infoText)
                        )
                    }
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
                        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
                        modifier = Modifier
                            .padding(vertical = SpacingTokens.spacingSm.resolveSpacing())
                    ) {
                        // Selection hides the whole availability section, and so does a status
                        // string equal to "OFFLINE". The PriceBlock below sits outside this
                        // condition and still shows in both cases.
                        if (!isSelected && step.bikeSharingStation.status != "OFFLINE") {
                            // Three cases. If bikes is not -1 and neither split count is present,
                            // a plural total is shown; for example bikes = 5 gives the bikesCount
                            // plural for 5. If both split counts are present, BikeInfoBlock is
                            // used. In every other case nothing is shown, such as bikes = -1 with
                            // no split, or mechanicalBikes = 3 with electricalBikes = null.
                            if (step.bikeSharingStation.bikes != -1 && step.bikeSharingStation.mechanicalBikes == null && step.bikeSharingStation.electricalBikes == null) {
                                InfoBlockText(
                                    label = stringResource(id = StringIds.availableBikesLabel),
                                    infoText = pluralStringResource(
                                        PluralIds.bikesCount,
                                        step.bikeSharingStation.bikes,
                                        step.bikeSharingStation.bikes
                                    )
                                )
                            } else if (step.bikeSharingStation.mechanicalBikes != null && step.bikeSharingStation.electricalBikes != null) {
                                BikeInfoBlock(
                                    mechanical = step.bikeSharingStation.mechanicalBikes,
                                    electrical = step.bikeSharingStation.electricalBikes,
                                    modifier = Modifier.fillMaxWidth()
                                )
                            }
                            // Stand information is shown whenever the availability section is
                            // visible, whichever bike branch was taken.
                            BikeStandInfoBlock(step.bikeSharingStation.stands)
                            // True only when this step is a station pickup and the next leg is a
                            // bike ride, which is the case where the chance of finding a bike
                            // applies.
                            val isBikeToStationToAviable = remember(step.mode, step.nextMode) {
                                step.mode == TransportMode.BIKESHARINGSTATION && step.nextMode == TransportMode.BIKE
                            }
                            val bikesPercent = remember(
                                step.bikeSharingStation.chance?.bikes,
                                isBikeToStationToAviable
                            ) {
                                // Turns the bike chance ratio into a whole percent that is kept
                                // only for pickup steps. toInt truncates, so 0.739 becomes 73.9
                                // and then 73. A null chance gives no block.
                                step.bikeSharingStation.chance?.bikes?.toPercentInt()
                                    ?.takeIf { isBikeToStationToAviable }
                            }
                            bikesPercent?.let {
                                PercentageBlock(
                                    it,
                                    stringResource(id = StringIds.bikesAvailabilityChance, it)
                                )
                            }
                            // True only when the station step is followed by walking, meaning a
                            // bike is being returned, which is when the chance of a free stand
                            // applies.
                            val isStationToWalkToAviable = remember(step.mode, step.nextMode) {
                                step.mode == TransportMode.BIKESHARINGSTATION && step.nextMode == TransportMode.WALK
                            }
                            val standsPercent = remember(
                                step.bikeSharingStation.chance?.stands,
                                isStationToWalkToAviable
                            ) {
                                // Same conversion as for bikes but on the stand chance, so 0.5
                                // gives 50, and the value is kept only when the next leg is
                                // walking.
                                step.bikeSharingStation.chance?.stands?.toPercentInt()
                                    ?.takeIf { isStationToWalkToAviable }
                            }
                            standsPercent?.let {
                                PercentageBlock(
                                    it,
                                    stringResource(id = StringIds.standsAvailabilityChance, it)
                                )
                            }
                        }
                        // The price uses step.count and is drawn for every card state, outside the
                        // availability condition.
                        PriceBlock(
                            price = step.count, textColor = colorResource(id = ColorIds.price)
                        )
                    }

                    // The alternative actions are offered only on an unselected card.
                    if (!isSelected) {
                        // Recomputed when the alternatives, the station or the operator id change.
                        // The station id, name and coordinates (converted to Double) form the
                        // place handed to toActionsListWithPlaceId. Null alternatives give an
                        // empty list, and the result is made immutable before it reaches Compose.
                        val actions = remember(
                            step.alternatives,
                            step.bikeSharingStation,
                            operator?.id
                        ) {
                            (step.alternatives?.toActionsListWithPlaceId(
                                placeId = step.bikeSharingStation.id,
                                operatorId = operator?.id,
                                place = LocatedStepPlace(
                                    id = step.bikeSharingStation.id,
                                    name = step.bikeSharingStation.name,
                                    latLng = LatLng(
                                        step.bikeSharingStation.lat.toDouble(),
                                        step.bikeSharingStation.lon.toDouble()
                                    )
                                )
                            ) ?: emptyList()).toImmutableList()
                        }

                        // textColor may be null when the operator has no primary color. A selected
                        // action is forwarded unchanged to the listener.
                        PrimaryAndSecondaryActionRow(
                            actions = actions,
                            modifier = Modifier.padding(vertical = SpacingTokens.spacingSm.resolveSpacing()),
                            textColor = operatorColor,
                            onclick = { listener.onActionSelected(it) }
                        )
                    }
                    // Notes are copied to an immutable list only when step.notes changes, and they
                    // render whether or not the card is selected.
                    val notes = remember(
                        step.notes
                    ) {
                        step.notes.toImmutableList()
                    }
                    RoadMapNotes(notes = notes)

                }
            }
        }
    }
}

// Converts a ratio (0..1) into a whole percentage.
fun Double?.toPercentInt(): Int? = this?.let { (it * 100).toInt() }
