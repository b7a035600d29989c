package app.trip.planning

import app.extra.TripPlanner
import app.stoparea.StopArea
import com.calberio.core.utilities.result.Result
import core.option.a_2
import sl1.j_2
import ti1.h_2

/**
 * Every lifecycle and planning call suspends, so each must be called from a coroutine.
 */
interface JourneyPlanner {
    suspend fun initialize()

    val resultsFlow: h_2<StopArea.StopAreaModel>

    val stateFlow: j_2<Unit, a_2<StopArea.StopAreaModel>>

    suspend fun planTrip(tripPlanner: TripPlanner): Result<Unit>

    suspend fun close()

}
