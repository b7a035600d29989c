/*
 * Fills an around-me detail card for a stop point with one Compose view. The card has a header
 * with the stop's name, mode and lines, then a row per distinct line with its next departures,
 * then any secondary action buttons. Departures load once per item id inside the composition, and
 * until they arrive the rows show as loading under a progress bar. Tapping a row opens that line
 * at this stop point through the stop navigator, with the first loaded departure's direction and
 * destination when there is one.
 */
package providers

import analytics2.onClickEventFromFragment
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.FragmentActivity
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import app.bottombar.NavFragment
import app.departures.DepartureRepository
import app.departures.ScheduleRequest
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.feed.items.FavoriteResult
import app.feed.items.StopPoint
import app.journey3.StopNavigator
import app.transport.ui.LineBadge
import app.util.parseColorOrDefault
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.design.compose.ui.themedComposeView
import design.compose.actions.SecondaryActionsButtons
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import org.koin.android.ext.android.get
import org.mobilenativefoundation.store.store5.impl.extensions.get
import pribevio.components.AroundMeHeaderWithLines
import transit.schedule.Departure
import ui.pellabex.NextDepartureLine

/**
 * The around-me detail of a stop point (one platform of a stop area): its name, mode and lines,
 * then each line's next departures from this stop point; a line's row opens its next departures
 * screen. The departures are read from the departure repository when the card is shown.
 */
class StopPointAroundMeDetailViewProvider : ItemBinder<StopPoint> {

    override fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: StopPoint,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?
    ) {
        val repository = fragment.get<DepartureRepository>()
        val stopNavigator = fragment.get<StopNavigator>()
        // One line a row, the first of each line id.
        val lines = item.lines.map { it.line }.distinctBy { it.id }.toImmutableList()
        // Cleared first, so binding the same view again leaves one card rather than stacking a
        // second Compose view under the first.
        view.root.removeAllViews()
        view.root.addView(fragment.themedComposeView {
            // null while loading, then each line id's departures (empty when its call failed).
            val departures by produceState<Map<String, List<Departure>>?>(null, item.id) {
                // The lines are asked one after another in this coroutine, so the map is set only
                // after every line has answered: with three lines the card waits for three calls
                // in a row. The state is keyed on item.id alone, so a later item with the same id
                // keeps the departures already loaded.
                value = lines.associate { line ->
                    line.id to repository.placeInfos
                        .get(ScheduleRequest(line.id, item.id, ScheduleRequest.ScheduleRequestType.StopPoint))
                        .getOrNull()?.schedules.orEmpty()
                }
            }
            Column(Modifier.fillMaxWidth()) {
                AroundMeHeaderWithLines(item.name, persistentListOf(item.mode), lines)
                // Only the bar depends on loading; the rows below are still drawn, flagged as
                // loading, so the card keeps its shape while it waits.
                if (departures == null) LinearProgressIndicator(Modifier.fillMaxWidth())
                lines.forEach { line ->
                    val lineDepartures = departures?.get(line.id).orEmpty()
                    // The row's click and label pass a null direction and destination before
                    // loading ends, or when a line has no departures.
                    NextDepartureLine(
                        line = line,
                        departures = lineDepartures.toImmutableList(),
                        onClick = {
                            stopNavigator.launchStopPoint(
                                fragment.findNavController(), line.id, item.id, item.name,
                                lineDepartures.firstOrNull()?.direction,
                                lineDepartures.firstOrNull()?.destinationDisplay,
                            )
                        },
                        isLoading = departures == null,
                        direction = lineDepartures.firstOrNull()?.destinationDisplay,
                    ) {
                        // A color string that fails to parse falls back to transparent for the
                        // badge and to black for its text.
                        LineBadge(
                            text = line.sName,
                            color = Color(line.color.parseColorOrDefault(Color.Transparent.toArgb())),
                            textColor = Color(line.textColor.parseColorOrDefault(Color.Black.toArgb())),
                        )
                    }
                    // Drawn after every row, the last one included.
                    Divider()
                }
                // The button strip is left out entirely when the item has no secondary actions.
                if (item.secondaryActions.isNotEmpty()) {
                    SecondaryActionsButtons(
                        secondaryActions = item.secondaryActions.toImmutableList(),
                        modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.spacingSm))
                    ) { action ->
                        action.onClickEventFromFragment(fragment, null)
                    }
                }
            }
        })
    }
}
