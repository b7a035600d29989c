/*
 * Marks a component that can refresh; refresh is a suspend function, so callers must run it from a
 * coroutine.
 */
package app.linesearch

interface Refreshable {
    suspend fun refresh()
}
