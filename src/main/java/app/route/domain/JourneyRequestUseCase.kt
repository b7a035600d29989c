/*
 * Sends a journey request through the repository, reduces a successful response to its
 * estimatedResults flag, and records the request parameters afterward.
 */
package app.route.domain

import app.extra.JourneyRequest
import app.journey.data.RecentJourneyRepository
import com.calberio.core.utilities.result.Result

class JourneyRequestUseCase(private val repository:RecentJourneyRepository) {

    suspend fun requestJourney(mode: String, parameters: JourneyRequest): Result<Boolean> {
        // Any result that is not an Error is cast to Success, so a third Result kind would throw
        // here.
        val result = repository.requestJourneyResponse(mode, parameters).let {
            // A failure is passed through unchanged; a success keeps only estimatedResults.
            if (it is Result.Error) {
                it
            } else {
                Result.Success((it as Result.Success).data.estimatedResults)
            }
        }
        // The parameters are stored after the request finishes, whether it failed or succeeded.
        repository.setJourneyRequest(parameters)
        return result
    }
}
