/*
 * Renders a card of favorite schedules from a flow of states: a clickable header with the title
 * and a row of distinct modes and lines, then a thin progress bar or a spacer, then one row per
 * item. While the state is Shimmer, it shows placeholder rows instead. The flow is collected as
 * Compose state. Each derived list is kept in remember keyed on the current state, so sorting runs
 * again only when a new state arrives. Header and row clicks go to the two constructor callbacks
 * together with the hosting Fragment. equals, hashCode and toString cover all five constructor
 * values.
 */
package app.favorites.roadmap

import app.marker.translatedName
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.billetique.alert.DisruptionCategory
import app.billetique.alert.DisruptionCriticity
import app.transport.ui.LineIcon
import app.transport.ui.ModeAndLinesFlowRow
import el0.BaseWidget
import app.util.parseColorOrDefault
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import transit.schedule.Departure
import transit.schedule.DepartureResponse
import app.favorites.model.FavoriteItem
import ui.pellabex.FavoriteScheduleItem
import ui.pellabex.FavoriteScheduleItemShimmer
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.line3.Line
import app.line3.TransportMode

class VelvoVikWidget(
    val id: String,
    val title: String,
    val nextDeparture: Flow<State>,
    val onFavoriteClick: (State.Data.Item, Fragment) -> Unit,
    val onHeaderClick: (String, Fragment) -> Unit,
) : BaseWidget() {

    @Composable
    override fun Content(paddingValues: PaddingValues, fragment: Fragment) {
        // Before the flow emits, the value is Shimmer(loading = true), so the progress bar and the
        // placeholder rows appear straight away.
        val value by nextDeparture.collectAsState(initial = State.Shimmer(loading = true))
        val context = LocalContext.current
        // Modes are deduplicated before they are sorted by translated name. Any state that is not
        // Data yields an empty list. For example, item modes [Bus, Tram, Bus] become [Bus, Tram],
        // ordered by their localized names.
        val distinctModes = remember(value) {
            (value as? State.Data)?.items
                ?.map { it.mode }
                ?.distinct()
                ?.sortedWith(ModeComparator(context))
                ?.toImmutableList()
                ?: persistentListOf()
        }
        // Lines are sorted by lineId before distinctBy runs. Because sortedWith is stable, the
        // line kept for each lineId is its first occurrence in the item list. For example, ids [B,
        // A, B] give [A, B].
        val linesToPrefetch = remember(value) {
            (value as? State.Data)?.items
                ?.map { it.line }
                ?.sortedWith(LineComparator())
                ?.distinctBy { it.lineId }
                ?.toImmutableList()
                ?: persistentListOf()
        }
        val headerClickLabel = stringResource(b60.R.string.favorite_schedules_header_click_label)
        Card(modifier = Modifier.padding(paddingValues)) {
            Column {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClickLabel = headerClickLabel, role = Role.Button) {
                            // The header click passes the widget id, never an item.
                            onHeaderClick(id, fragment)
                        }
                        .padding(SpacingTokens.contentPadding.resolveSpacing())
                ) {
                    val titleDescription = stringResource(
                        app.resources6.R.string.favorite_schedules_title_description,
                        title
                    )
                    Text(
                        text = title,
                        modifier = Modifier
                            .padding(start = SpacingTokens.contentPadding.resolveSpacing())
                            .semantics { contentDescription = titleDescription },
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.body1,
                    )
                    ModeAndLinesFlowRow(
                        distinctModes,
                        linesToPrefetch,
                        Modifier.padding(start = SpacingTokens.contentPadding.resolveSpacing()),
                    )
                }
                // The spacer has the same 2dp height as the bar, so content below does not shift
                // when loading toggles.
                if (value.loading) {
                    LinearProgressIndicator(modifier = Modifier.height(2.dp).fillMaxWidth())
                } else {
                    Spacer(modifier = Modifier.height(2.dp).fillMaxWidth())
                }
                // This is null for Shimmer, so no rows or dividers are drawn. An empty Data list
                // also draws nothing. Items that share a mode keep their flow order because the
                // sort is stable.
                val items = remember(value) {
                    (value as? State.Data)?.items?.sortedWith(ItemModeComparator(context))
                }
                items?.forEach { item ->
                    Divider()
                    // A per-item isLoading shows a placeholder row for that item only,
                    // independently of the widget-level loading flag.
                    if (item.isLoading) {
                        FavoriteScheduleItemShimmer()
                    } else {
                        // Departures are shown in ascending expectedDepartureTime. The sort runs
                        // again whenever the item no longer equals the previous one under data
                        // class equality.
                        val times = remember(item) { item.times.sortedWith(TimeComparator()) }
                        // Both the callback argument and the clickable modifier call
                        // onFavoriteClick with the same item and fragment.
                        FavoriteScheduleItem(
                            item.line,
                            times.toImmutableList(),
                            { onFavoriteClick(item, fragment) },
                            Modifier
                                .fillMaxWidth()
                                .clickable(role = Role.Button) { onFavoriteClick(item, fragment) },
                            name = item.name,
                            lineIcon = {
                                // Unparsable line colours fall back to light grey / black
                                LineIcon(
                                    Color(parseColorOrDefault(item.line.color, Color.LightGray.toArgb())),
                                    item.line.name,
                                    item.line.iconUrl,
                                    textColor = Color(
                                        parseColorOrDefault(item.line.textColor, Color.Black.toArgb())
                                    ),
                                    disruptionCategory = item.disruptionCategory,
                                    disruptionCriticity = item.disruptionCriticity,
                                    contentDescription = item.mode.label + " " + item.line.name,
                                )
                            },
                        )
                    }
                }
                val shimmerCount = integerResource(ff0.R.integer.favorite_schedules_shimmer_count)
                // Placeholder rows depend only on the state being Shimmer, whatever its loading
                // flag. A Data state with loading = true shows its items and the progress bar, but
                // no placeholders.
                val shimmer = remember(value) { value as? State.Shimmer }
                if (shimmer != null) {
                    repeat(shimmerCount) {
                        Divider()
                        FavoriteScheduleItemShimmer()
                    }
                }
            }
        }
    }

    /**
     * The flow and both callbacks are compared with their own equals. A new lambda instance
     * therefore makes two widgets unequal even when id and title match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VelvoVikWidget) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (nextDeparture != other.nextDeparture) return false
        if (onFavoriteClick != other.onFavoriteClick) return false
        if (onHeaderClick != other.onHeaderClick) return false

        return true
    }

    /**
     * This combines the same five fields as equals, in the same order, with the multiplier 31, so
     * equal widgets produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + nextDeparture.hashCode()
        result = 31 * result + onFavoriteClick.hashCode()
        result = 31 * result + onHeaderClick.hashCode()
        return result
    }

    override fun toString(): String {
        return "VelvoVikWidget(id=$id, title=$title, nextDeparture=$nextDeparture, onFavoriteClick=$onFavoriteClick, onHeaderClick=$onHeaderClick)"
    }

    /**
     * Orders lines by lineId using compareValues. It is used only to make the line list
     * deterministic before duplicates are removed.
     */
    private class LineComparator : Comparator<Line> {
        override fun compare(a: Line, value: Line): Int {
            return compareValues(a.lineId, value.lineId)
        }
    }

    /**
     * The translated name is computed for both modes on every comparison, so the Context passed in
     * decides the language that sets the order.
     */
    private class ModeComparator(private val context: Context) : Comparator<TransportMode> {
        override fun compare(a: TransportMode, value: TransportMode): Int {
            return compareValues(a.translatedName(context), value.translatedName(context))
        }
    }

    /**
     * This orders whole items by the translated name of their mode, the same key that
     * ModeComparator uses for the header row. Headers and rows therefore list modes in the same
     * sequence.
     */
    private class ItemModeComparator(private val context: Context) : Comparator<State.Data.Item> {
        override fun compare(a: State.Data.Item, value: State.Data.Item): Int {
            return compareValues(a.mode.translatedName(context), value.mode.translatedName(context))
        }
    }

    /**
     * Sorts departures in ascending order of expectedDepartureTime, so the earliest expected
     * departure comes first.
     */
    private class TimeComparator : Comparator<Departure> {
        override fun compare(a: Departure, value: Departure): Int {
            return compareValues(a.expectedDepartureTime, value.expectedDepartureTime)
        }
    }

    /**
     * Shimmer stands for "no items yet", and Data carries the items. Both expose loading, which
     * alone decides between the progress bar and the spacer.
     */
    sealed class State {
        abstract val loading: Boolean

        data class Shimmer(override val loading: Boolean) : State()
        data class Data(
            val items: List<Item>,
            override val loading: Boolean,
        ) : State() {
            /**
             * One favorite row. isLoading swaps its content for a placeholder. line supplies the
             * colours, name and icon URL for LineIcon, and unparsable colours fall back to
             * defaults there.
             */
            data class Item(
                val name: String?,
                val line: Line,
                val mode: TransportMode,
                val times: List<Departure>,
                val stopPoint: DepartureResponse.StopPoint?,
                val stopArea: DepartureResponse.StopArea?,
                val toStopAreaId: String?,
                val disruptionCategory: DisruptionCategory?,
                val disruptionCriticity: DisruptionCriticity?,
                val legacyFavSchedule: FavoriteItem<Any>?,
                val isLoading: Boolean,
            )
        }
    }
}
