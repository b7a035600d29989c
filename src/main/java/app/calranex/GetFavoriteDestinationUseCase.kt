/*
 * Builds the favorite-places home widget by streaming the stored favorite places, combining them
 * with search history, and emitting one widget list per change: home, work, starred favorites,
 * then a divider and recent places. Each widget carries click and menu lambdas that take a
 * NavFragment. Those lambdas launch coroutines in the fragment's lifecycleScope to add, rename,
 * delete or reorder favorites or remove a history item, then report the outcome with a dialog or
 * toast. The number of slots is read again on every emission, from two SharedPreferences flags.
 */
package app.calranex

import analytics.EventTracker
import analytics.FeedbackTracker
import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.alerts3.AlertDialogs
import app.bottombar.NavFragment
import logging.Logger2
import app.favorites.toFavoriteItem
import com.calberio.feature.interop.favorites.GetFavoriteNameUseCase as StartActivityForResultContract
import app.favorites.repository.FavoriteRepository
import favorites.request.PlaceMapper as FavoritePlaceRequest
import app.widgets.WidgetItems as FavoriteDestinationState
import app.widgets.WidgetItem as FeatureItem
import app.widgets.FeatureKey
import app.widgets.WidgetItem as FeatureState
import widget.DrawableIds as HomeIcons
import app.favorites.roadmap.DividerWidget
import app.favorites.roadmap.FavoriteWidget
import app.favorites.roadmap.RecentWidget
import app.favorites.roadmap.UnsetFavoriteWidget
import app.layout2.WidgetType
import app.poi.PoiItemRemover
import app.poi.PoiSource
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.resources6.AppResources
import app.resources6.BikeResIds
import app.resources6.StringIds2
import places.SearchItem
import app.places.search.toPlace
import model.fromSearchPlace
import app.tracking2.AnalyticsEvent
import transit.schedule.FountainKind
import transit.schedule.Place
import app.transit3.PlaceAddress
import app.ui.list2.BottomSheetMenuItem
import app.ui.list2.showBottomSheetMenu
import com.calberio.core.util.goTo
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.sdk.data.commons.TooManyFavorites
import com.`is`.android.favorites.repository.RateLimitingException
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.views.favorites.albevex.AlbeVexFragment
import core.option.orNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Implements FeatureKey so the widget host can ask for this widget's type and data. The favorite
 * modes list holds the strings "HOME" and "WORK" that decide which fixed slots appear.
 */
class GetFavoriteDestinationUseCase(
    val favoriteRepository: FavoriteRepository,
    private val searchHistory: PoiSource,
    private val deleteSearchHistory: PoiItemRemover,
    private val sdkTagManager: FeedbackTracker,
    val getFavoriteNameUseCase: StartActivityForResultContract,
    val getFavoritesModesActive: List<String>,
    private val sharedPrefs: SharedPreferences,
    private val paulAlerts: AlertDialogs,
) : FeatureKey {

    /**
     * Total slot budget, home and work included, used when the beta flags are off. It is readable
     * from outside, but only this class can set it, and the code here never reassigns it.
     */
    var defaultFavoriteCount = 5
        private set
    /**
     * Beta slot budget. Two slots minus the two reserved for home and work leaves zero, so in beta
     * mode no starred favorites or recent places are shown.
     */
    private var betaFavoriteCount = 2

    override val type: WidgetType
        get() = WidgetType.FAVOURITE_PLACES

    /**
     * The cached read request passes true as the refresh argument, so the store may also fetch
     * fresh data after serving the cache. Each data response is narrowed to its FavoritePlace
     * elements.
     */
    override fun getWidgetData(scope: CoroutineScope): Flow<FeatureState> {
        // Only data responses of the favorites store are forwarded
        val favoritePlaces = favoriteRepository.placeFavoritesStore()
            .stream(StoreReadRequest.cached(Unit, true))
            .filter { it is StoreReadResponse.Data<*> }
            .map { it.requireData().filterIsInstance<FavoritePlace>() }

        // distinctUntilChanged stops an unchanged favorites list from rebuilding the widgets.
        // History changes still cause a rebuild.
        return combineFavoriteAndRecentPlaces(favoritePlaces.distinctUntilChanged(), searchHistory())
    }

    /**
     * Joins the address and the city label with the default ", " separator and drops whichever is
     * null. For example, "1 Main St", "Paris" and "75001" give "1 Main St, Paris (75001)". With
     * both null the result is an empty string.
     */
    private fun formatFavoriteSubtitle(place: Place): String {
        val cityLabel = place.city?.let { city ->
            val zipCode = place.zipCode?.let { "($it)" } ?: ""
            "$city $zipCode"
        }

        return listOfNotNull(place.address, cityLabel)
            .joinToString()
    }

    /**
     * Returns only the city label, or an empty string when the city is null. With city "Paris" and
     * no zip code, the template keeps its space and yields "Paris ".
     */
    private fun formatFavoriteLabel(place: Place): String {
        val cityLabel = place.city?.let { city ->
            val zipCode = place.zipCode?.let { "($it)" } ?: ""
            "$city $zipCode"
        } ?: ""

        return cityLabel
    }

    /**
     * Maps the place's source string through FountainKind.from and compares the result by
     * reference with GOOGLE.
     */
    private fun isGoogleFavorite(favorite: Place): Boolean {
        val kind = FountainKind.from(favorite.source)
        return kind === FountainKind.GOOGLE
    }

    /**
     * Only the first favorite with the HOME picto is used. If there is none, an unset widget
     * prompts the user to add a home and opens AlbeVexFragment in HOME mode. The entity is
     * returned as well so the caller can leave it out of the starred list. Because
     * createFavoriteItem is called with its defaults (index 0, listSize -1), the home menu never
     * offers move up or move down.
     */
    private fun findHomePlace(favoriteList: List<FavoritePlace>): Pair<FeatureItem, FavoritePlace?> {
        val homeEntity = favoriteList.firstOrNull {
            it.picto == FavoritePlace.Picto.HOME
        }

        val homeWidget: FeatureItem = homeEntity?.let { entity ->
            createFavoriteItem(
                entity,
                HomeIcons.iconHome,
            )
        } ?: UnsetFavoriteWidget(
            StringIds2.add_home,
            HomeIcons.iconHome,
        ) { fragment ->
            navigateToAlbeVex(fragment, FavoritePlace.Mode.HOME)
        }

        return homeWidget to homeEntity
    }

    /**
     * Mirrors findHomePlace for the WORK picto, with the work icon and AlbeVexFragment opened in
     * WORK mode.
     */
    private fun findWorkPlace(favoriteList: List<FavoritePlace>): Pair<FeatureItem, FavoritePlace?> {
        val workEntity = favoriteList.firstOrNull {
            it.picto == FavoritePlace.Picto.WORK
        }

        val workWidget: FeatureItem = workEntity?.let { entity ->
            createFavoriteItem(
                entity,
                DrawableIds.ic_work,
            )
        } ?: UnsetFavoriteWidget(
            StringIds2.add_work,
            DrawableIds.ic_work,
        ) { fragment ->
            navigateToAlbeVex(fragment, FavoritePlace.Mode.WORK)
        }

        return workWidget to workEntity
    }

    /**
     * index and listSize are captured when the widget is built, so the menu reflects positions in
     * the list of that emission.
     */
    private fun moreAction(
        entity: FavoritePlace,
        index: Int,
        listSize: Int
    ): (NavFragment) -> Unit {
        return fun(fragment: NavFragment) {
            return showFavoriteMenu(index, listSize, entity, fragment)
        }
    }

    /**
     * A null mode passes no preselected mode to the AlbeVexFragment screen.
     */
    private fun navigateToAlbeVex(
        fragment: NavFragment,
        icon: FavoritePlace.Mode?,
    ) {
        fragment.findNavController().navigateTo(
            AlbeVexFragment.newInstance(selectedMode = icon)
        )
    }

    /**
     * Any repository error is returned unchanged. On success the payload is dropped and
     * Success(Unit) is returned, which is the shape showResultAlert expects.
     */
    private suspend fun addToFavoriteDestination(place: Place, favoriteName: String?): Result<Unit> {
        val favoritePlace = place.toFavoritePlace(favoriteName)

        val result = favoriteRepository.addFavoritePlace(favoritePlace)
        if (result is Result.Error) {
            return result
        }
        (result as Result.Success).data

        return Result.Success(Unit)
    }

    fun combineFavoriteAndRecentPlaces(
        favoritePlaces: Flow<List<FavoritePlace>>,
        history: Flow<List<SearchItem>>
    ): Flow<FeatureState> {
        return combine(favoritePlaces, history) { favList, recent ->
            val widgets = buildList<FeatureItem> {
                // Both preferences must be true for the beta budget to apply. They are read inside
                // the combine block, so a change takes effect on the next emission of either flow.
                val betaFlag = sharedPrefs.getBoolean(
                    "pref_beta_features",
                    false
                ) && sharedPrefs.getBoolean("pref_beta_feature_home_light", false)

                val maxFavorites = if (betaFlag) betaFavoriteCount else defaultFavoriteCount

                var homeEntity: FavoritePlace? = null
                // Home is added before work, so the list order is home, work, starred favorites,
                // divider, recent places.
                if ("HOME" in getFavoritesModesActive) {
                    val (homeWidget, entry) = findHomePlace(favList)
                    add(homeWidget)
                    homeEntity = entry
                }

                var workEntity: FavoritePlace? = null
                if ("WORK" in getFavoritesModesActive) {
                    val (workWidget, entry) = findWorkPlace(favList)
                    add(workWidget)
                    workEntity = entry
                }

                // Two slots are always kept for home and work
                var remaining = (maxFavorites - 2).coerceAtLeast(0)

                if (remaining > 0) {
                    // Subtracting the set removes every occurrence of the home and work entities,
                    // compared by equality, before the remaining slots are filled. With the
                    // default budget of 5, up to 3 starred favorites are taken.
                    val taken = (favList - listOfNotNull(homeEntity, workEntity).toSet())
                        .take(remaining)
                        .distinct()
                    // Each favorite's index in taken, and taken.size, feed the move up and move
                    // down menu. If createFavoriteItem throws, the error is logged and only that
                    // item is dropped; the other items keep their original index and size.
                    val favoriteWidgets = taken.mapIndexedNotNull { index, favEntity ->
                        runCatching {
                            createFavoriteItem(favEntity, DrawableIds.ic_star, ColorIds.favorite_icon_tint, index, taken.size)
                        }.onFailure { t ->
                            Logger2.error(t)
                        }.getOrNull()
                    }

                    addAll(favoriteWidgets)
                    // Slots the favorites did not fill pass to recent places. For example, 3 slots
                    // with 2 favorites leave 1 recent place.
                    remaining = (remaining - favoriteWidgets.size).coerceAtLeast(0)
                }

                if (remaining > 0) {
                    // A recent search whose id matches a favorite widget already in the list, home
                    // and work included, is skipped. filterIsInstance comes before take, so
                    // only place items use up slots.
                    val availableRecent = recent.filterIsInstance<SearchItem.PlaceItem>().filter { searchItem ->
                        none { existing ->
                            existing is FavoriteWidget &&
                                    existing.id == searchItem.selectedValue
                        }
                    }.take(remaining)

                    // Each search item is converted to a Place through toPlace and fromSearchPlace
                    // before it becomes a recent widget.
                    val recentItems = availableRecent
                        .filterIsInstance<SearchItem.PlaceItem>()
                        .map { toRecentItem(fromSearchPlace(it.toPlace())) }

                    // The divider appears only when at least one recent place follows it.
                    if (recentItems.isNotEmpty()) {
                        add(DividerWidget())
                    }
                    addAll(recentItems)
                }
            }

            FavoriteDestinationState(widgets, false)
        }
    }

    /**
     * Nothing is shown when the favorite_alerts_enabled resource is false. On success the title
     * comes from titleRes and the body is always the "saved" string. On error the message is
     * chosen by exception type: rate limiting, too many favorites, or a generic error.
     */
    private fun showResultAlert(context: Context, result: Result<Unit>, titleRes: Int) {
        val alertsEnabled = context.resources.getBoolean(AppResources.favorite_alerts_enabled)

        if (alertsEnabled) {
            when (result) {
                is Result.Success -> {
                    val title = context.getString(titleRes)
                    val body =
                        context.getString(StringIds2.favorite_saved)

                    paulAlerts.showAddToFavoritesSuccessDialog(
                        context,
                        title,
                        body,
                        StringIds2.ok,
                    ) {}
                }

                is Result.Error -> {
                    val title = context.getString(StringIds2.favorite_error_title)
                    val message = context.getString(
                        when (result.exception) {
                            is RateLimitingException -> StringIds2.rate_limit_error
                            is TooManyFavorites -> StringIds2.too_many_favorites
                            else -> StringIds2.generic_error
                        }
                    )
                    paulAlerts.showAddToFavoritesErrorDialog(
                        context,
                        title,
                        message,
                        StringIds2.ok,
                    ) {}
                }
            }
        }
    }

    /**
     * The widget id falls back to favoriteId when id is null. When the label equals the address,
     * the subtitle shows only the city label so the address does not appear twice. Otherwise it
     * shows the address with the city.
     */
    private fun createFavoriteItem(
        entity: FavoritePlace,
        iconRes: Int,
        colorRes: Int? = null,
        index: Int = 0,
        listSize: Int = -1
    ): FavoriteWidget {
        val favorite: Place = entity.toFavoriteItem()
        val sameAsAddress = entity.label == favorite.address
        val handler = moreAction(entity, index, listSize)

        return FavoriteWidget(
            entity.id ?: entity.favoriteId,
            entity.label.orEmpty(),
            if (sameAsAddress) {
                formatFavoriteLabel(favorite)
            } else {
                formatFavoriteSubtitle(favorite)
            },
            colorRes,
            iconRes,
            ColorIds.favorite_item,
            { fragment ->
                onFavoriteIconClick(entity, favorite, fragment)
            },
            handler
        )
    }

    /**
     * A Google-sourced place uses its address as the title. If that address is null, or the place
     * is not from Google, the title is the city label.
     */
    private fun toRecentItem(place: Place): RecentWidget {
        val title = place.address.takeIf { isGoogleFavorite(place) } ?: formatFavoriteLabel(place)
        val recentItem = RecentWidget(
            place.id,
            place.name.orEmpty(),
            title,
            { fragment -> onRecentItemClick(place, fragment) },
            { fragment -> showRecentItemMenu(place, fragment) },
        )
        return recentItem
    }

    private fun onRecentItemClick(place: Place, fragment: NavFragment) {
        // Opens the place with a null first argument to goTo, the same call used when a favorite
        // is clicked.
        fragment.goTo(null, place)
    }

    /**
     * Add to favorites is offered only for places not sourced from Google. Delete is always
     * offered.
     */
    private fun showRecentItemMenu(place: Place, fragment: NavFragment) {
        val menuItems = mutableListOf<BottomSheetMenuItem>()
        if (!isGoogleFavorite(place)) {
            menuItems.add(
                BottomSheetMenuItem(
                    DrawableIds.ic_star,
                    StringIds2.add_to_favorites,
                ) { launchAddRecentToFavorites(fragment, place) }
            )
        }

        menuItems.add(
            BottomSheetMenuItem(
                BikeResIds.ic_delete,
                StringIds2.delete,
            ) { launchClearHistory(fragment, place) }
        )

        showBottomSheetMenu(
            fragment.requireActivity(),
            menuItems,
        )
    }

    /**
     * The user is first asked for a name, prefilled with the place's fields. A null prompt result
     * stops the flow without saving. An empty option gives a null favorite name.
     */
    private fun launchAddRecentToFavorites(
        fragment: NavFragment,
        place: Place,
    ) {
        fragment.lifecycleScope.launch {
            val name = getFavoriteNameUseCase(
                fragment.requireActivity(),
                place.name,
                place.address,
                place.city,
                place.zipCode
            ).getOrNull() ?: return@launch

            val result = addToFavoriteDestination(place, name.orNull)
            showResultAlert(fragment.requireContext(), result, StringIds2.favorite_added)
        }
    }

    /**
     * Removes the history entry by place id without showing any feedback.
     */
    private fun launchClearHistory(
        fragment: NavFragment,
        place: Place,
    ) {
        fragment.lifecycleScope.launch {
            deleteSearchHistory.removeItem(place.id)
        }
    }

    /**
     * Move up is hidden for the first item. Move down is hidden for the last item and for home and
     * work, which pass a listSize of -1. With three favorites, index 0 gets only move down, index
     * 1 gets both, and index 2 gets only move up. Edit and delete are always present. Rename
     * appears only for STAR favorites when the resource flag is on.
     */
    private fun showFavoriteMenu(
        index: Int,
        listSize: Int,
        entity: FavoritePlace,
        fragment: NavFragment,
    ) {
        val menuItems = mutableListOf<BottomSheetMenuItem>()
        if (index != 0) {
            menuItems.add(
                BottomSheetMenuItem(
                    DrawableIds.ic_move_up,
                    StringIds2.move_up,
                ) { launchMoveUp(fragment, entity) }
            )
        }

        val shouldAddMoveDown = (listSize != -1) && (index != (listSize - 1))
        if (shouldAddMoveDown) {
            menuItems.add(
                BottomSheetMenuItem(
                    DrawableIds.ic_move_down,
                    StringIds2.move_down,
                ) { launchMoveDown(fragment, entity) }
            )
        }

        menuItems.add(
            BottomSheetMenuItem(
                DrawableIds.ic_edit,
                StringIds2.edit,
            ) { openEditFavorite(fragment, entity) }
        )

        if (entity.picto == FavoritePlace.Picto.STAR &&
            fragment.resources.getBoolean(AppResources.rename_favorite_enabled)
        ) {
            menuItems.add(
                BottomSheetMenuItem(
                    DrawableIds.ic_edit,
                    StringIds2.rename,
                ) { launchSaveStarred(fragment, entity) }
            )
        }

        menuItems.add(
            BottomSheetMenuItem(
                BikeResIds.ic_delete,
                StringIds2.delete,
            ) { launchDelete(fragment, entity) }
        )

        showBottomSheetMenu(
            fragment.requireActivity(),
            menuItems,
        )
    }

    /**
     * The mode is found by passing the picto's enum name to Mode.fromValue, so the two enums need
     * matching names for the editor to preselect a mode.
     */
    private fun openEditFavorite(fragment: NavFragment, entity: FavoritePlace) {
        fragment.findNavController().navigateTo(
            AlbeVexFragment.newInstance(entity.favoriteId, FavoritePlace.Mode.fromValue(entity.picto.name))
        )
    }

    /**
     * The analytics event depends on the picto: home, work, or a generic place event. The click is
     * recorded before navigating to the favorite's place.
     */
    private fun onFavoriteIconClick(entity: FavoritePlace, favorite: Place, fragment: NavFragment) {
        val eventType = when (entity.picto) {
            FavoritePlace.Picto.HOME -> AnalyticsEvent.HOME_SHUTTER_FAV_HOME
            FavoritePlace.Picto.WORK -> AnalyticsEvent.HOME_SHUTTER_FAV_WORK
            else -> AnalyticsEvent.HOME_SHUTTER_FAV_PLACE
        }

        // The track block runs with the EventTracker as its receiver, and this is passed on to
        // record the event.
        sdkTagManager.track {
            trackFavoriteClick(eventType, this)
        }

        fragment.goTo(null, favorite)
    }

    private fun trackFavoriteClick(eventType: AnalyticsEvent, tracker: EventTracker) {
        tracker.trackBatchNamed(eventType)
    }

    /**
     * The name prompt is prefilled from the stored entity and its address data. If the prompt
     * returns null, nothing is saved.
     */
    private fun launchSaveStarred(fragment: NavFragment, entity: FavoritePlace) {
        fragment.lifecycleScope.launch {
            // A null or blank label is sent to the prompt as null.
            val nameResult = getFavoriteNameUseCase(
                fragment.requireActivity(),
                entity.label?.takeUnless { it.isBlank() },
                entity.data?.address?.name,
                entity.city,
                entity.data?.address?.postCode
            )
            val name = nameResult.getOrNull() ?: return@launch

            // The request keeps the entity's id, type, city, coordinates and address. It always
            // sets the STAR type, and the label falls back to the existing one when the prompt
            // returns an empty option.
            val placeUpdated = FavoritePlaceRequest().apply {
                favoriteType = FavoritePlace.Picto.STAR
                label = name.orNull ?: entity.label
                id = entity.id
                type = entity.type
                address = PlaceAddress().apply {
                        setCity(entity.city)
                        setLat(entity.data?.lat)
                        setLon(entity.data?.lon)
                        setName(entity.data?.address?.name)
                        setPostCode(entity.data?.address?.postCode)
                    }
            }

            // The edit is keyed by favoriteId, not by id, and the outcome is reported with the
            // "renamed" title.
            val result = favoriteRepository.editFavoritePlace(entity.favoriteId, placeUpdated)
            showResultAlert(fragment.requireContext(), result, StringIds2.favorite_renamed)
        }
    }

    /**
     * Any exception from the removal is caught. Rate limiting gets its own message and every other
     * failure gets the generic one. The toasts are shown only if the fragment still has a context
     * when the coroutine finishes.
     */
    private fun launchDelete(fragment: NavFragment, entity: FavoritePlace) {
        fragment.lifecycleScope.launch {
            runCatching {
                favoriteRepository.removeFavoritePlace(entity.favoriteId)
            }.fold(
                onSuccess = {
                    fragment.context?.let { context ->
                        Toast.makeText(
                            context,
                            StringIds2.favorite_deleted,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                },
                onFailure = { e ->
                    val msg = when (e) {
                        is RateLimitingException -> StringIds2.rate_limit_error
                        else -> StringIds2.generic_error
                    }
                    fragment.context?.let { context ->
                        Toast.makeText(
                            context,
                            msg,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            )
        }
    }

    private fun launchMoveDown(fragment: NavFragment, entity: FavoritePlace) {
        fragment.lifecycleScope.launch {
            // -1 is the direction passed to move a favorite down. launchMoveUp passes 1.
            favoriteRepository.updateFavoriteDirection(entity.favoriteId, -1)
        }
    }

    private fun launchMoveUp(fragment: NavFragment, entity: FavoritePlace) {
        fragment.lifecycleScope.launch {
            favoriteRepository.updateFavoriteDirection(entity.favoriteId, 1)
        }
    }
}
