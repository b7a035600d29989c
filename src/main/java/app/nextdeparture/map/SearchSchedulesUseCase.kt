/*
 * Runs a stop-area search and a second query-based lookup concurrently, then returns both lists in
 * one SchedulesSearchResultData, where a failed lookup contributes an empty list.
 */
package app.nextdeparture.map

import app.favorites.state.SchedulesSearchResultData
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Use case to search for stop areas and lines.
 */
class SearchSchedulesUseCase(
    private val searchStopAreasUseCase: SearchStopAreasUseCase2,
    private val getLinesFromAllModesUseCase: SearchStopAreasUseCase,
) {
    /**
     * coroutineScope returns only after both async children complete, so the result is never built
     * from a partial lookup.
     */
    suspend fun search(
        query: String
    ): SchedulesSearchResultData = coroutineScope {
        // Execute calls in parallel
        val stopAreasDeferred = async {
            // Any exception here, including one thrown while mapping places, becomes an empty
            // stop-area list rather than failing the lines half.
            runCatching { searchStopAreasUseCase.search(query) }.getOrElse { emptyList() }
        }

        val linesDeferred = async {
            runCatching { getLinesFromAllModesUseCase(query) }.getOrElse { emptyList() }
        }

        // Both jobs are already running, so awaiting this one first does not delay the other.
        val stopAreas = stopAreasDeferred.await()
        val lines = linesDeferred.await()

        SchedulesSearchResultData(
            allStopAreas = stopAreas,
            allLines = lines
        )
    }
}
