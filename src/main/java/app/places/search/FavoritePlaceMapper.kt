/*
 * Turns stored favorite entries into search result place rows, optionally narrowed to entries
 * whose label matches a query. toPlaceItems filters first through filterByLabel, then maps each
 * remaining entry field by field, using displayLabel for the name. Values that don't fit the
 * target types fall back instead of failing: an unknown type becomes ADDRESS, and a transport mode
 * name that can't be parsed is logged and dropped.
 */
package app.places.search

import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import app.line3.TransportMode
import maps.LatLng2
import places.Place.PlaceType
import places.SearchItem
import places.SearchItem.PlaceItem.FavoriteKind.FAVORITE_HOME
import places.SearchItem.PlaceItem.FavoriteKind.FAVORITE_OTHER
import places.SearchItem.PlaceItem.FavoriteKind.FAVORITE_WORK
import favorites.FavoriteEntry
import logging.Logger2

/**
 * A null query keeps every entry. Otherwise the match is a case-insensitive substring test, so the
 * query "ho" keeps the label "Home".
 */
private fun List<FavoriteEntry<Any>>.filterByLabel(query: String?): List<FavoriteEntry<Any>> {
    return query?.let { filter { entry -> entry.label.contains(it, ignoreCase = true) }.toList() } ?: this
}

fun List<FavoriteEntry<Any>>.toPlaceItems(
    query: String? = null,
): List<SearchItem.PlaceItem> {
    val result = filterByLabel(query)
    if (result.isEmpty()) return emptyList()

    return result.map { entry ->
        SearchItem.PlaceItem(
            id = entry.id,
            name = entry.displayLabel(),
            label = entry.address,
            city = entry.city,
            zipCode = entry.zipCode,
            position = LatLng2(entry.position.latitude, entry.position.longitude),
            details = entry.type.name,
            type = runCatching { PlaceType.valueOf(entry.type.name) }
                .getOrDefault(PlaceType.ADDRESS),
            operator = null,
            favoriteKind = when (entry.favoriteType) {
                // Only HOME and WORK get their own kinds; any other favorite type becomes
                // FAVORITE_OTHER.
                FavoritePlace.FavoriteType.HOME -> FAVORITE_HOME
                FavoritePlace.FavoriteType.WORK -> FAVORITE_WORK
                else -> FAVORITE_OTHER
            },

            isFavorite = entry.isFavorite,
            favorite = SearchItem.PlaceItem.FavoriteInfo.Favorite(entry.favoriteId, entry.label),
            transportModes = entry.codes?.mapNotNull { modeName ->
                try {
                    // If fromName throws for a name, the name is logged and mapped to null, which
                    // mapNotNull drops, so one bad code doesn't lose the whole row. Null codes
                    // give an empty list.
                    TransportMode.fromName(modeName)
                } catch (e: Exception) {
                    Logger2.warn(
                        String::class.simpleName ?: "Unknown",
                        modeName,
                        Exception(e)
                    )
                    null
                }
            } ?: emptyList(),
            transportName = entry.address,
            timezone = entry.timezone,
        )
    }
}

private fun FavoriteEntry<Any>.displayLabel(): String {
    return label.ifEmpty { address }
}
