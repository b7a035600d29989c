/*
 * Loads the stop area model from the journey planner's store under key Unit and wraps it in a
 * Result, turning any failure into a logged Result.Error.
 */
package authentication

import app.repository.contract.StopAreaLoader
import app.trip.planning.JourneyPlanner
import com.calberio.core.utilities.result.Result
import core.option.getOrThrow
import logging.Logger2 as Logger
import org.mobilenativefoundation.store.store5.impl.extensions.get
import app.user.model.AuthenticatedUser

class GetAuthenticatedUserUseCase(private val tripPlanner: JourneyPlanner) :
    StopAreaLoader {
    override suspend fun load(): Result<AuthenticatedUser.StopAreaModel> =
        try {
            // getOrThrow throws when the option is empty, which the catch below reports as an
            // error.
            val value = tripPlanner.stateFlow.get(Unit).getOrThrow()
            Result.Success(value)
        } catch (error: Exception) {
            Logger.error(error)
            Result.Error(error)
        }
}
