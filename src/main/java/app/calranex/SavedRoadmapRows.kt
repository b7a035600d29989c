package app.calranex

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.bottombar.NavFragment
import app.departures2.PellaBexItem
import app.favorites.roadmap.RecentWidget
import app.journey.model.RecentJourney
import app.journey5.Journey
import app.util.formatWithPattern
import app.widgets.WidgetItem
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.`13`.Disruption
import coreresources.R
import favoriteitem.FavoriteRoadmapItem
import kotlinx.coroutines.launch
import logging.Logger2

// The saved roadmaps widget's rows (GetCalraNexUseCase). fromStoredItems stands here from the out CalraNexKt, whose
// other mappings make the out CalraNexWidget card; the rows are the home's RecentWidget.

internal fun List<RecentJourney>.fromStoredItems(gson: Gson): List<BralaLorData> {
    return mapNotNull {
        // An entry whose JSON fails to parse is logged and dropped, and the rest are still
        // returned.
        runCatching {
            BralaLorData(
                uuid = it.uuid,
                order = it.position,
                journey = gson.fromJson(it.json, Journey::class.java),
                journeyType = it.journeyType,
            )
        }.onFailure { Logger2.log(it) }.getOrNull()
    }
}

/** The departures that [item] gives from the stop [name] of [favorite]'s first ride (none while [isLoading]). */
internal fun toPellaBexContent(
    favorite: BralaLorData,
    name: String,
    item: PellaBexItem?,
    isLoading: Boolean,
): FavoriteRoadmapItem.PellaBex.Content? = FavoriteRoadmapItem.PellaBex.Content(name, item?.times.orEmpty(), isLoading)

/**
 * The rows of [favorites]: "origin > destination", and under it the journey's next departure (its times and the stop
 * they leave from, or no departure; the journey's header while none is known), then its disruptions recap when there
 * is one. The date ([showPastDates]), the lines with their operators and disruptions ([appNetworkManager],
 * [disruptions]) and the more button's label ([contentDescriptionResId]) are the out CalraNexWidget card's; the row
 * has no place for them.
 */
internal fun toFeatureModels(
    favorites: List<BralaLorData>,
    context: Context,
    showPastDates: Boolean,
    appNetworkManager: AppNetworkManager,
    contentDescriptionResId: Int,
    nextDeparture: Map<String, FavoriteRoadmapItem.PellaBex>,
    disruptions: List<Disruption>,
    iaRecap: Map<String, FavoriteRoadmapItem.IARecap>,
    onFavoriteClicked: (String, Journey) -> (suspend (NavFragment) -> Unit),
    onMoreActionFavoriteClicked: (String, Int, Int) -> ((NavFragment) -> Unit),
): List<WidgetItem> = favorites.mapIndexed { idx, favorite ->
    val journey = favorite.journey
    val departure = nextDeparture[favorite.uuid]?.content?.takeUnless { it.isLoading }
    RecentWidget(
        id = favorite.uuid,
        title = "${journey.startPosition?.name.orEmpty()} > ${journey.arrivalPosition?.name.orEmpty()}",
        description = listOfNotNull(
            departure?.let { content ->
                if (content.times.isEmpty()) {
                    context.getString(R.string.no_departure)
                } else {
                    content.times.joinToString { it.expectedDepartureTime.formatWithPattern("HH:mm") } + " " +
                        context.getString(R.string.direction_format, content.name)
                }
            } ?: journey.header,
            (iaRecap[favorite.uuid] as? FavoriteRoadmapItem.IARecap.Available)?.recap,
        ).joinToString("\n"),
        onRecentItemClicked = { fragment ->
            // Runs in the fragment's lifecycleScope, so it is cancelled when that lifecycle is destroyed.
            fragment.lifecycleScope.launch { onFavoriteClicked(favorite.uuid, journey)(fragment) }
        },
        onMoreOptionsClicked = onMoreActionFavoriteClicked(favorite.uuid, idx, favorites.lastIndex),
    )
}
