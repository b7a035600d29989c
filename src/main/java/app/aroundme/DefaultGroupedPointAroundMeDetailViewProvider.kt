/*
 * Fills the detail container with one themed Compose view for a grouped point. The chosen mode is
 * Compose state, and a produceState keyed on it fetches that mode's departures from
 * GroupedPointSchedulesUseCase, so switching tabs runs the fetch again. The rows are the point's
 * lines of the chosen mode, each matched to a schedule by line id. Clicking a row hands the
 * matched schedule's stop point and direction to StopNavigator.
 */
package app.aroundme

import analytics2.onClickEventFromFragment
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.FragmentActivity
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import app.bottombar.NavFragment
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.feed.items.FavoriteResult
import app.feed.items.GroupedPoint
import app.journey3.StopNavigator
import app.proximity.GroupedPointSchedulesUseCase
import app.transport.ui.LineBadge
import app.transport.ui.ModesTab
import app.util.parseColorOrDefault
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.design.compose.ui.themedComposeView
import design.compose.actions.SecondaryActionsButtons
import kotlinx.collections.immutable.toImmutableList
import org.koin.android.ext.android.get
import pribevio.components.AroundMeHeaderWithLines
import transit.schedule.GroupedTimeSchedule
import ui.pellabex.NextDepartureLine

/**
 * The around-me detail of a grouped point (several modes and lines at one place): its name, modes
 * and lines, a tab a mode when it has more than one, and the next departures of the chosen mode's
 * lines; a line's row opens its next departures from the stop point the departures leave from.
 */
class DefaultGroupedPointAroundMeDetailViewProvider : ItemBinder<GroupedPoint> {

    override fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: GroupedPoint,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?
    ) {
        // Cleared before the early return, so a rebind for a point with no modes leaves the
        // container empty instead of keeping the previous view.
        view.root.removeAllViews()
        // A point without modes has no departures to ask for: the card stays empty.
        if (item.modes.isEmpty()) return
        // Resolved through Koin once per bind, outside the composable, so every recomposition
        // reuses the same instances.
        val schedulesUseCase = fragment.get<GroupedPointSchedulesUseCase>()
        val stopNavigator = fragment.get<StopNavigator>()
        // A line listed more than once for the point shows one badge and one row.
        val allLines = item.lines.map { it.line }.distinctBy { it.id }.toImmutableList()
        view.root.addView(fragment.themedComposeView {
            // The first mode starts selected. The choice survives recomposition, but a new bind
            // builds a new view and starts again at the first mode.
            var mode by remember { mutableStateOf(item.modes.first()) }
            // null while the chosen mode's departures load; empty when the call failed.
            val schedules by produceState<List<GroupedTimeSchedule>?>(null, mode) {
                // produceState keeps its old value when the mode key changes. Clearing it here
                // shows the progress bar instead of the previous mode's departures.
                value = null
                // Each request asks for one mode. A failed result maps through getOrNull and
                // orEmpty to an empty list, which stops the progress bar and leaves the rows
                // without departures.
                value = schedulesUseCase.fetchGroupedPointSchedules(item.id, listOf(mode)).getOrNull().orEmpty()
            }
            Column(Modifier.fillMaxWidth()) {
                AroundMeHeaderWithLines(item.name, item.modes, allLines)
                // The tab row appears only when there is more than one mode to choose from.
                if (item.modes.size > 1) {
                    ModesTab(selected = mode, modes = item.modes) { mode = it }
                }
                if (schedules == null) LinearProgressIndicator(Modifier.fillMaxWidth())
                // Only the chosen mode's lines get rows. A line with no matching schedule gets no
                // departures, and its click passes a null stop point and direction to the
                // navigator.
                allLines.filter { it.mode == mode }.forEach { line ->
                    val schedule = schedules?.firstOrNull { it.lineId == line.id }
                    NextDepartureLine(
                        line = line,
                        departures = schedule?.departures.orEmpty().toImmutableList(),
                        onClick = {
                            stopNavigator.launchStopPoint(
                                fragment.findNavController(), line.id, schedule?.stopPointId, item.name,
                                schedule?.lineDirection, schedule?.lineDirectionDisplay,
                            )
                        },
                        isLoading = schedules == null,
                        direction = schedule?.lineDirectionDisplay,
                    ) {
                        // An unparseable line color falls back to transparent, and an unparseable
                        // text color to black.
                        LineBadge(
                            text = line.sName,
                            color = Color(line.color.parseColorOrDefault(Color.Transparent.toArgb())),
                            textColor = Color(line.textColor.parseColorOrDefault(Color.Black.toArgb())),
                        )
                    }
                    // A divider follows every row, including the last.
                    Divider()
                }
                if (item.secondaryActions.isNotEmpty()) {
                    SecondaryActionsButtons(
                        secondaryActions = item.secondaryActions,
                        modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.spacingSm))
                    ) { action ->
                        action.onClickEventFromFragment(fragment, null)
                    }
                }
            }
        })
    }
}
