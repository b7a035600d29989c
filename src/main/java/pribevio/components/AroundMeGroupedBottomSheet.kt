/*
 * Renders a full-width column for grouped departure details at one place. Top to bottom it shows a
 * loading strip, the place header, optional mode tabs, one card per distinct line id, a place
 * link, a help button and secondary actions. While state.loading is true each card is a shimmer
 * sized from the display lines. Once loading ends the shimmers are replaced by real cards. User
 * actions are passed up through the callbacks, and the sheet keeps no state of its own.
 */
package pribevio.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.transport.ui.ModesTab
import dk0.Action
import app.schedules.components.GroupedDeparturesCard
import app.schedules.components.GroupedDeparturesCardShimmer
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import transit.schedule.DepartureResponse.LinkDomain
import transit.schedule.GroupedTimeSchedule
import design.compose.actions.SecondaryActions
import app.ui.button.NeedHelpButton
import app.ui.button.PlaceLinkButton
import app.schedule.state.GroupedSchedulesDetailsState
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.line3.Line
import app.line3.TransportMode

/**
 * Bottom sheet for grouped departure details.
 */
@Composable
fun AroundMeGroupedBottomSheet(
    state: GroupedSchedulesDetailsState,
    name: String,
    modes: ImmutableList<TransportMode>,
    lines: ImmutableList<Line>,
    secondaryActions: ImmutableList<Action>,
    modifier: Modifier = Modifier,
    linkDomain: LinkDomain? = null,
    onModeClick: (TransportMode) -> Unit = {},
    onSecondaryActionClick: (Action) -> Unit = {},
    onItemClick: (Line, GroupedTimeSchedule) -> Unit,
    onNeedHelpClick: () -> Unit = {},
    onLinkClick: (String) -> Unit = {}
) {
    // Keeps the order in which each line id first appears; for display line ids [A, B, A] this
    // gives [A, B], so each group gets exactly one card.
    val lineIds = state.displayLines.map { it.lineId }.distinct()

    Column(modifier = modifier.fillMaxWidth()) {
        // The progress bar and the spacer take the same height
        if (state.loading) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth().height(4.dp))
        } else {
            Spacer(modifier = Modifier.height(4.dp))
        }

        // Regional rail is left out of the displayed modes
        val modesWithoutRail = modes.filter { it != TransportMode.REGIONALRAIL }.toImmutableList()
        AroundMeHeaderWithLines(name, modesWithoutRail, lines)

        // The check counts the unfiltered modes list, while the tabs receive the list without
        // regional rail.
        if (modes.size > 1) {
            ModesTab(
                selectedModeId = state.selectedMode,
                modes = modes.filter { it != TransportMode.REGIONALRAIL }.toImmutableList(),
                modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.sectionSpacing)),
                onModeClick = onModeClick
            )
        }

        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.sectionSpacing)))
        // Shared by every card: sides and bottom only, so the cards stack with one section gap
        // between them and none is added above the first.
        val cardModifier = Modifier.padding(
            start = resolveSpacing(SpacingTokens.sectionSpacing),
            end = resolveSpacing(SpacingTokens.sectionSpacing),
            bottom = resolveSpacing(SpacingTokens.sectionSpacing)
        )

        lineIds.forEach { lineId ->
            when (state.loading) {
                true -> {
                    // Keyed on displayLines so the count is recomputed only when that list
                    // changes; with ids [A, B, A], group A's shimmer shows 2 rows and group B's
                    // shows 1.
                    val count = remember(state.displayLines) {
                        state.displayLines.count { it.lineId == lineId }
                    }
                    GroupedDeparturesCardShimmer(count, cardModifier)
                }
                false -> {
                    val groupLines = remember(state.displayLines) {
                        state.displayLines.filter { it.lineId == lineId }.toImmutableList()
                    }
                    // Every group's card receives the whole schedules list, not a per-line subset.
                    val schedules = remember(state.schedules) {
                        state.schedules.toImmutableList()
                    }
                    GroupedDeparturesCard(groupLines, schedules, cardModifier, onItemClick)
                }
            }
        }

        Divider()

        // The button shows the label, but the click reports the URL, so callers receive a URL and
        // never the label text.
        if (linkDomain != null) {
            PlaceLinkButton(
                link = linkDomain.label,
                modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.sectionSpacing)),
                onClick = { onLinkClick(linkDomain.url) }
            )
            Divider(modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.contentPadding)))
        }

        NeedHelpButton(
            Modifier.padding(horizontal = resolveSpacing(SpacingTokens.sectionSpacing)),
            onNeedHelpClick
        )

        // When the list is empty, the sheet ends with the help button.
        if (secondaryActions.isNotEmpty()) {
            SecondaryActions(
                secondaryActions,
                Modifier.padding(horizontal = resolveSpacing(SpacingTokens.contentPadding)),
                onActionClick = onSecondaryActionClick
            )
        }
    }
}
