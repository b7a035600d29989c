package places

import app.line3.Line
import app.line3.TransportMode
import com.calberio.model.core.data.network.AppNetwork
import maps.LatLng2
import places.Place.PlaceType

/** One row of the place search results: a group header, the user's position, a place, the map entry or the no-results row. */
sealed class SearchItem {

    /** What the analytics name as the picked item: a place's id, "N/A" for any other row. */
    val selectedValue: String
        get() = (this as? PlaceItem)?.id ?: "N/A"

    /** Starts a group of results; [id] names the group. */
    data class Header(val groupName: String, val id: Int) : SearchItem()

    /** The user's own position, offered at the top of the list. */
    object Position : SearchItem()

    /** Offers to pick the place on a map ("search on map"), after the results of a search. */
    object Map : SearchItem()

    /** Tells that a search found no place. */
    object NoResults : SearchItem()

    data class PlaceItem(
        val id: String,
        val name: String? = null,
        val label: String? = null,
        val city: String? = null,
        val zipCode: String? = null,
        val position: LatLng2? = null,
        val details: String? = null,
        val type: PlaceType = PlaceType.ADDRESS,
        val operator: AppNetwork.Operator? = null,
        val favoriteKind: FavoriteKind? = null,
        val subtitle: String? = null,
        val transportModes: List<TransportMode> = emptyList(),
        val lines: List<Line> = emptyList(),
        val imageId: String? = null,
        val transportName: String? = null,
        val timezone: String? = null,
        val distance: Int? = null,
        val isFavorite: Boolean = false,
        val favorite: FavoriteInfo? = null,
        val source: Source? = null,
        val state: PlaceItemState = PlaceItemState.Loaded,
    ) : SearchItem() {

        /** Which favorite a place is saved as. */
        enum class FavoriteKind {
            FAVORITE_HOME,
            FAVORITE_WORK,
            FAVORITE_OTHER,
        }

        /** Where the item came from, when it is not a fresh search result. */
        enum class Source {
            FAVORITES,
            RECENT,
            /** Picked on the map: the place found at the picked point, with its details. */
            MAP,
        }

        sealed class FavoriteInfo {
            data class Favorite(val id: String, val label: String) : FavoriteInfo()
        }

        /** Details of a place are fetched after it is shown; [Loading] until they arrive. */
        sealed class PlaceItemState {
            object Loading : PlaceItemState()
            object Loaded : PlaceItemState()
        }
    }
}

/**
 * A place found by the search is none of the user's favorites, whatever its type: favorites get
 * their kind when they are read from the favorites (toPlaceItems).
 */
fun PlaceType.toFavoriteKind(): SearchItem.PlaceItem.FavoriteKind? = null
