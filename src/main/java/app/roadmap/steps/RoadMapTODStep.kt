/*
 * Renders a TOD public-transport step of a trip roadmap in Compose. The public entry point places
 * a header and a details card inside one column that carries the line colour. The private details
 * composable chooses the title and message text from the step's reservation type. The step menu
 * and actions appear only when the step is editable, and deleting through the menu reports the
 * step to the listener as deselected. The information-message composables wrap a given string
 * resource in a bordered surface with an icon and a bold heading.
 */
package roadmap.steps

import actions.createActions
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import colors.parseColor
import roadmap.components.PTStepMenu
import roadmap.components.RoadMapStartHeaderTitle
import roadmap.components.RoadMapStepSubtitle
import roadmap.components.RoadMapTodStepActions
import config.R as ConfigR
import design.compose.common.AppCard
import design.MessageText
import design.R as DesignR
import fare.toDomain
import filters.ActionFilter
import journey.JourneyInformationItem
import kotlinx.collections.immutable.toImmutableList
import app.trip.state.TripStepListener
import app.line3.ReservationType
import app.line3.TransportMode
import modifiers.readOnlyStyle
import resources.R
import app.design.theme.SpacingTokens
import spacing.toDp
import dalrovio.DalroVio
import timeline.lineIndicator
import app.trip.steps.PublicTransportStep2
import utils.thenIf

/**
 * Component that displays a TOD step: a header drawn next to the line color indicator,
 * followed by a card holding the step details.
 *
 * @param step The TOD step to display
 * @param listener Trip step listener for interactions
 * @param modifier Modifier for styling
 * @param isReadOnly Whether the step is read-only
 */
@Composable
fun RoadMapTODStep(
    step: PublicTransportStep2,
    listener: TripStepListener,
    modifier: Modifier = Modifier,
    isReadOnly: Boolean = false
) {
    Row(modifier = modifier) {
        // Line color string parsed once per color value, -1 when it can't be read
        val lineColor = remember(step.getLine().getColor()) {
            // The remember key is the colour string itself, so a step whose line has a different
            // colour is parsed again. The -1 fallback read as an ARGB int is 0xFFFFFFFF, opaque
            // white.
            Color(parseColor(step.getLine().getColor(), -1))
        }
        // lineIndicator is applied to the whole column, so the header and the card share the same
        // coloured indicator.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .lineIndicator(lineColor)
                .padding(end = SpacingTokens.medium.toDp())
        ) {
            RoadMapStartHeaderTitle(
                step = step,
                modifier = Modifier.padding(horizontal = SpacingTokens.medium.toDp())
            )
            // thenIf adds readOnlyStyle only when isReadOnly is true, and otherwise leaves the
            // modifier chain unchanged.
            AppCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = SpacingTokens.small.toDp())
                    .thenIf(isReadOnly, Modifier.readOnlyStyle())
            ) {
                // A fresh Modifier is passed here, and StepDetails uses it only for the padding of
                // the information message.
                StepDetails(
                    step = step,
                    isReadOnly = isReadOnly,
                    listener = listener,
                    modifier = Modifier
                )
            }
        }
    }
}

/**
 * Builds the card body top to bottom: the title row with the optional menu, the reservation
 * message, the actions, and then the journey information.
 */
@Composable
private fun StepDetails(
    step: PublicTransportStep2,
    isReadOnly: Boolean,
    listener: TripStepListener,
    modifier: Modifier
) {
    Column {
        // This when is an exhaustive expression over the enum plus null, so adding a
        // ReservationType entry will not compile until it is handled here. TOD_RESERVATION puts
        // the line's short name into its string, and a null type gives an empty title.
        val title = when (step.getReservationType()) {
            ReservationType.TOD_RESERVATION ->
                stringResource(R.string.tod_reservation_title, step.getLine().getSname())
            ReservationType.TOD_NO_RESERVATION ->
                stringResource(R.string.tod_no_reservation_title)
            ReservationType.TOD_NO_RESERVATION_EVENING ->
                stringResource(R.string.tod_no_reservation_evening_title)
            null -> ""
        }
        Row {
            // The weight(1f) lets this column take the space left over by the menu.
            // mergeDescendants makes accessibility services read the title and subtitle as a
            // single node.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .semantics(mergeDescendants = true) {}
            ) {
                DalroVio(
                    stepType = title,
                    subType = step.getLine(),
                    mode = step.getMode(),
                    modifier = Modifier.padding(horizontal = SpacingTokens.medium.toDp())
                )
                RoadMapStepSubtitle(
                    step = step,
                    modifier = Modifier.padding(horizontal = SpacingTokens.medium.toDp())
                )
            }
            if (!isReadOnly) {
                // The onDelete lambda is remembered per listener and step, so its identity stays
                // the same across recompositions. It is rebuilt only when either key changes.
                PTStepMenu(
                    line = step.getLine(),
                    mode = step.getMode(),
                    startStop = step.getStartStop().getName(),
                    endStop = step.getEndStop().getName(),
                    onDelete = remember(listener, step) {
                        {
                            listener.onStepDeselected(step)
                        }
                    }
                )
            }
        }

        // Both no-reservation types share one message. The else branch covers a null type, so no
        // message box is drawn in that case.
        val messageResId = when (step.getReservationType()) {
            ReservationType.TOD_RESERVATION -> R.string.tod_reservation_message
            ReservationType.TOD_NO_RESERVATION,
            ReservationType.TOD_NO_RESERVATION_EVENING -> R.string.tod_no_reservation_message
            else -> null
        }
        messageResId?.let {
            TodInformationMessage(
                messageResId = it,
                modifier = modifier.padding(SpacingTokens.medium.toDp())
            )
        }

        if (!isReadOnly) {
            // The action list is rebuilt only when the step's actions or operator id change. The
            // operator id is passed on as the booking id, and the filter keeps the TOD mode code.
            // Null actions become an empty list, which is converted to an immutable list before it
            // reaches RoadMapTodStepActions.
            val actions = remember(step.getActions(), step.getOperatorId()) {
                (step.getActions()?.createActions(
                    bookingId = step.getOperatorId(),
                    filter = ActionFilter(TransportMode.TOD.code)
                ) ?: emptyList()).toImmutableList()
            }
            RoadMapTodStepActions(
                actions = actions,
                listener = listener
            )
        }

        // Display journey information
        step.getItems()?.let { legData ->
            val size = dimensionResource(ConfigR.dimen.journey_information_size)
            JourneyInformationItem(
                journeyData = legData.toDomain(),
                size = size,
                isReadOnly = isReadOnly,
                modifier = Modifier.padding(vertical = SpacingTokens.medium.toDp())
            )
        }
    }
}

/**
 * Information message for TOD.
 */
@Composable
fun TodInformationMessage(
    @StringRes messageResId: Int,
    modifier: Modifier = Modifier
) {
    // The surface gives the message its rounded medium shape, the information background colour
    // and a 1 dp border in the theme's secondary colour.
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        color = colorResource(DesignR.color.information_background),
        border = BorderStroke(1.dp, MaterialTheme.colors.secondary)
    ) {
        InformationMessageBody(
            messageResId = messageResId
        )
    }
}


/**
 * Body of the information message.
 */
@Composable
private fun InformationMessageBody(
    @StringRes messageResId: Int
) {
    // Only horizontal and top padding are set, so no bottom padding is added here. spacedBy puts
    // one medium gap between the heading row and the message.
    Column(
        modifier = Modifier
            .padding(horizontal = SpacingTokens.medium.toDp())
            .padding(top = SpacingTokens.medium.toDp()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium.toDp()),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium.toDp()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null content description, accessibility services skip the icon, and the bold
            // title beside it carries the meaning.
            Image(
                painter = painterResource(R.drawable.ic_information),
                contentDescription = null
            )
            Text(
                text = stringResource(R.string.tod_information_title),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.caption
            )
        }
        // This padding is added on top of the column's horizontal padding, so the message is
        // indented by twice the medium spacing relative to the surface.
        MessageText(
            text = stringResource(messageResId),
            modifier = Modifier.padding(horizontal = SpacingTokens.medium.toDp())
        )
    }
}
