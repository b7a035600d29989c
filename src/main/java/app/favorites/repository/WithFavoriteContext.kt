/*
 * Runs the block and, only if it returns normally, calls the repository's clearPreferences before
 * returning the block's value.
 */
package app.favorites.repository

import kotlinx.coroutines.CoroutineScope

internal suspend inline fun <T> CoroutineScope.withFavoriteContext(
    repository: DefaultFavoriteRepository,
    crossinline block: suspend CoroutineScope.() -> T,
): T {
    val value: T = block()
    repository.favoriteSync.clearPreferences()
    return value
}
