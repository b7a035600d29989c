/*
 * Holds candidate and scheduled favorites, the current selection, a loading flag and an optional
 * integer message.
 */
package app.favorites.state

import app.favorites.model.FavoriteItem as Favorite

data class VelvoVikState(
    val candidates: List<Favorite<*>> = emptyList(),
    val schedules: List<Favorite<*>> = emptyList(),
    val selected: Favorite<*>? = null,
    val loading: Boolean = false,
    val message: Int? = null,
)
