package app.calranex

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.bottombar.NavFragment
import app.favorites.roadmap.RecentWidget
import app.feature.modules.navigateToFragment
import app.journey.data.RecentJourneyRepository
import app.journey.model.RecentJourney
import app.journey5.Journey
import app.layout2.WidgetType
import app.resources4.DrawableIds
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.ui.list2.BottomSheetMenuItem
import app.ui.list2.showBottomSheetMenu
import app.widgets.FeatureKey
import app.widgets.WidgetItem
import app.widgets.WidgetItems
import bralalor.DeleteBralaLorUseCase
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * The home's saved roadmaps widget: the journeys starred on their road map ("Journey saved"), read
 * back from the local journeys store in their stored order; a tap opens the journey's road map.
 */
class GetCalraNexUseCase(
    private val repository: RecentJourneyRepository,
    private val deleteBralaLor: DeleteBralaLorUseCase,
    private val gson: Gson,
) : FeatureKey {

    override val type: WidgetType
        get() = WidgetType.SAVED_ROADMAPS_V2

    override fun getWidgetData(scope: CoroutineScope): Flow<WidgetItem> {
        return repository.observeRecentJourneys().mapNotNull { journeys ->
            // An entry whose JSON fails to parse is dropped, and the rest are still shown.
            val favorites = journeys.sortedBy { it.position }.mapNotNull { entry ->
                runCatching { entry to gson.fromJson(entry.json, Journey::class.java) }.getOrNull()
            }
            val items = favorites.mapIndexed { position, (entry, journey) ->
                RecentWidget(
                    id = entry.uuid,
                    title = "${journey.startPosition?.name.orEmpty()} > ${journey.arrivalPosition?.name.orEmpty()}",
                    description = journey.header.orEmpty(),
                    onRecentItemClicked = onFavoriteClicked(entry, journey),
                    onMoreOptionsClicked = onMoreActionFavoriteClicked(
                        favorites.map { it.first }, entry.uuid, position, favorites.lastIndex
                    ),
                )
            }
            // Emits nothing rather than an empty widget when there are no favorites to show.
            WidgetItems(items, false).takeIf { items.isNotEmpty() }
        }
    }

    /**
     * Opens the journey's road map from its uuid alone, as GetJourneyTargetUseCaseImpl's (out) target
     * does without a stored search: the road map reads the saved journey from the local store.
     */
    fun onFavoriteClicked(entry: RecentJourney, journey: Journey): (NavFragment) -> Unit = { fragment ->
        // The store keeps no type column: as GetJourneyLocalUseCase, the journey's own type read from json.
        val mode = journeyTypeToMode(entry.journeyType ?: journey.journeyType)
        fragment.findNavController().navigateToFragment(
            "com.is.android.views.roadmapcompose.RoadMapFragmentV2",
            bundleOf(
                "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_favorite_journey_uuid" to entry.uuid,
                "com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_journey_itinerary_type" to mode,
            ),
        )
    }

    fun onMoreActionFavoriteClicked(
        completeList: List<RecentJourney>,
        uuid: String,
        position: Int,
        maxPosition: Int
    ): (NavFragment) -> Unit = { fragment ->
        val actionList = buildList {
            // The first item has no move-up action. position indexes completeList, while the swap
            // uses each neighbour's stored position value.
            if (position != 0) {
                add(BottomSheetMenuItem(DrawableIds.ic_move_up, StringIds2.move_up) {
                    fragment.lifecycleScope.launch {
                        repository.moveRecentJourney(
                            uuid,
                            completeList[position].position,
                            completeList[position - 1].position
                        )
                    }
                })
            }
            // The last item, at maxPosition, has no move-down action.
            if (position != maxPosition) {
                add(BottomSheetMenuItem(DrawableIds.ic_move_down, StringIds2.move_down) {
                    fragment.lifecycleScope.launch {
                        repository.moveRecentJourney(
                            uuid,
                            completeList[position].position,
                            completeList[position + 1].position
                        )
                    }
                })
            }
            add(BottomSheetMenuItem(BikeResIds.ic_delete, StringIds2.delete) {
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    deleteBralaLor.delete(uuid)
                }
            })
        }

        showBottomSheetMenu(fragment.requireActivity(), actionList)
    }

    /** The road map's itinerary type of a stored journey type; a null or unlisted type gives null (still put in the bundle). */
    private fun journeyTypeToMode(journeyType: Int?): String? {
        return when (journeyType) {
            1 -> "TRANSPORT"
            18, 2, 23, 3 -> "BIKE"
            12 -> "WALK"
            10 -> "CAR"
            else -> null
        }
    }
}
