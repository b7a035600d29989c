/*
 * Holds the favorites list together with the loading and refreshing flags.
 */
package app.favorites3

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class FavoritePellaBexState(
    val favorites: ImmutableList<FavoriteScheduleItem> = persistentListOf(),
    val loading: Boolean = false,
    val refreshing: Boolean = false
)
