/*
 * Renders a secure bike-park step of a trip roadmap as a card placed on an operator timeline,
 * either interactive or in a read-only form that adds the pdfBorder modifier.
 * RoadMapSecureBikeParkStep resolves the operator colour, then lays out the start header and the
 * card. SecureBikeParkContent fills the card with the operator step title and, only when
 * interactive, distance and duration blocks plus action buttons wired to the TripStepListener.
 * Notes close the card in both modes, and FlowRowInfo shows each metric only when its value is not
 * -1.
 */
package roadmap.steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.calberio.model.core.data.network.AppNetwork
import app.trip.steps.SecureBikeParkStep
import app.trip.state.TripStepListener
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.design.modifier.thenIf
import app.util.parseColorOrDefault
import app.action.ActionContext
import app.action.response.toActions
import app.line3.TransportMode
import app.resources.R
import design.compose.actions.ActionsList
import design.compose.common.AppCard
import dalvezo.InfoBlock
import kotlinx.collections.immutable.toImmutableList
import roadmap.components.RoadMapNotes
import roadmap.components.RoadMapStartHeaderTitle
import dalrovio.OperatorStepTitle
import roadmap.pdf.components.pdfBorder
import app.roadmap.timeline.operatorTimeline

/**
 * Composable affichage d'un parking vélo securisé
 */
@Composable
fun RoadMapSecureBikeParkStep(
    step: SecureBikeParkStep,
    operator: AppNetwork.Operator?,
    listener: TripStepListener,
    titleIndex: Int,
    titleTotal: Int,
    modifier: Modifier = Modifier,
    readOnly: Boolean = false
) {
    // The caller's modifier applies to this outer Row only; the inner layouts start from a fresh
    // Modifier.
    Row(modifier) {
        // Operator colour, falling back to black when it cannot be parsed
        val primaryColor = remember(operator?.primaryColor) {
            // The result stays null when the operator or its colour string is null, and it is
            // recomputed only when that string changes; the null is passed on to ActionsList.
            operator?.primaryColor?.let { Color(parseColorOrDefault(it, Color.Black.toArgb())) }
        }
        // operatorTimeline comes before the end padding in the chain, so it is applied to the
        // full-width bounds rather than the padded ones.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .operatorTimeline()
                .padding(end = resolveSpacing(SpacingTokens.spacingScreenPadding))
        ) {
            RoadMapStartHeaderTitle(step)
            AppCard(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = resolveSpacing(SpacingTokens.spacingItem))
                    .thenIf(readOnly, Modifier.pdfBorder())
            ) {
                SecureBikeParkContent(
                    step,
                    listener,
                    operator,
                    titleIndex,
                    titleTotal,
                    readOnly,
                    primaryColor
                )
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SecureBikeParkContent(
    step: SecureBikeParkStep,
    listener: TripStepListener,
    operator: AppNetwork.Operator?,
    titleIndex: Int,
    titleTotal: Int,
    readOnly: Boolean,
    primaryColor: Color?
) {
    Column(
        modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingScreenPadding))
    ) {
        // This callback is given to the title only when interactive; in read-only mode the title
        // receives null instead.
        val onStepSelected = { listener.notifyStepSelected(step) }
        OperatorStepTitle(
            step.transport,
            step.place.name,
            operator,
            titleIndex,
            titleTotal,
            readOnly = readOnly,
            onStepSelected = if (readOnly.not()) onStepSelected else null
        )

        // In read-only mode the info row and the actions are replaced by a single screen-padding
        // spacer, so the notes still keep a gap below the title.
        if (readOnly) {
            Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingScreenPadding)))
        } else {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingItem)),
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingScreenPadding)),
                modifier = Modifier.padding(vertical = resolveSpacing(SpacingTokens.spacingScreenPadding))
            ) { FlowRowInfo(step) }
            // The list is rebuilt when the step's actions or the operator id change, and null
            // actions become an empty list. Each action is built with the SECUREBIKEPARK mode id
            // and enabled = true.
            val actions = remember(step.bikePark.actions, operator?.id) {
                (step.bikePark.actions?.toActions(
                    actionContext = ActionContext(TransportMode.SECUREBIKEPARK.id, enabled = true)
                ) ?: emptyList()).toImmutableList()
            }
            // Clicking an action hands that action to listener.onActionClicked.
            ActionsList(
                actions,
                Modifier.padding(vertical = resolveSpacing(SpacingTokens.spacingScreenPadding)),
                primaryColor
            ) { listener.onActionClicked(it) }
        }
        // Notes appear in both modes, and the immutable copy is remade only when step.notes
        // changes.
        val notes = remember(step.notes) { step.notes.toImmutableList() }
        RoadMapNotes(notes)
    }
}

@Composable
private fun FlowRowScope.FlowRowInfo(step: SecureBikeParkStep) {
    // -1 marks a missing value, while 0 is still shown. For example, a distance of 250 is used
    // both to pick the plural form and as the number in the text.
    if (step.bikePark.distance != -1) {
        InfoBlock(
            stringResource(R.string.bike_park_distance_label),
            pluralStringResource(R.plurals.bike_park_distance, step.bikePark.distance, step.bikePark.distance)
        )
    }
    // Duration follows the same -1 rule independently, so either block can appear without the
    // other.
    if (step.bikePark.duration != -1) {
        InfoBlock(
            stringResource(R.string.bike_park_duration_label),
            pluralStringResource(R.plurals.bike_park_duration, step.bikePark.duration, step.bikePark.duration)
        )
    }
}
