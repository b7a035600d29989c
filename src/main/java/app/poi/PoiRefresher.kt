/*
 * Suspending contract for a refresh with no input and no result.
 */
package app.poi

interface PoiRefresher {
    suspend fun refresh()
}
