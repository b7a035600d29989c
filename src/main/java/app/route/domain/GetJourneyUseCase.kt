/*
 * Turns the stored journey responses for a mode into results that also carry how many lines and
 * stops the current journey request avoids. Null and error results pass through unchanged.
 */
package app.route.domain

import app.journey.data.RecentJourneyRepository
import app.journey4.JourneyItemsContainer
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetJourneyUseCase(
    private val repository: RecentJourneyRepository
) {
    operator fun invoke(mode: String): Flow<Result<JourneyItemsContainer>?> {
        return repository.observeJourneyResponses(mode)
            .map { result ->
                val evictLinesCount = repository.getJourneyRequest()?.evictLines?.size ?: 0
                val evictStopsCount = repository.getJourneyRequest()?.evictStops?.size ?: 0
                result?.let {
                    if (it is Result.Error) {
                        it
                    } else {
                        // Any result that is not an error is cast to Success and its data rebuilt
                        // with the mode and both counts.
                        Result.Success(
                            buildResult(
                                result = (it as Result.Success).data,
                                journeyRequestParams = mode,
                                avoidedLines = evictLinesCount,
                                avoidedStops = evictStopsCount
                            )
                        )
                    }
                }
            }
    }
}
