package app.services.contracts

import app.gallero.GalleroJourney
import app.journey6.GalleroTripsRequest
import com.calberio.core.utilities.result.Result
import org.mobilenativefoundation.store.store5.Store

/**
 * Repository for the journey management back end.
 */
interface JourneyManagementRepository {
    /**
     * Store of the contestable (Gallero) trips of a journey
     */
    val galleroTrips: Store<GalleroTripsRequest, Result<GalleroJourney>>
}
