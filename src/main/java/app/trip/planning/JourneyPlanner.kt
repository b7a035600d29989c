/*
 * Contract for a trip planning component that exposes stop area results as a Flow and a Store,
 * with suspend calls to initialize, plan a trip and close.
 */
package app.trip.planning

import app.extra.TripPlanner
import app.user.model.AuthenticatedUser
import com.calberio.core.utilities.result.Result
import core.option.Option
import org.mobilenativefoundation.store.store5.Store
import kotlinx.coroutines.flow.Flow

interface JourneyPlanner {
    suspend fun initialize()

    val resultsFlow: Flow<AuthenticatedUser.StopAreaModel?>

    val stateFlow: Store<Unit, Option<AuthenticatedUser.StopAreaModel>>

    suspend fun planTrip(tripPlanner: TripPlanner): Result<Unit>

    suspend fun close()

}
