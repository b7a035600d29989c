package app.line.request

import org.mobilenativefoundation.store.store5.StoreReadRequest

/**
 * Read request for the line stores of LinesRepository, keyed by line id: a forced request skips
 * the cached entry and asks the server again.
 */
object LineRequest {
    fun create(lineId: String, force: Boolean): StoreReadRequest<String> =
        if (force) StoreReadRequest.fresh(lineId) else StoreReadRequest.cached(lineId, refresh = false)
}
