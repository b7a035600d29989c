package submission

import app.interaction.repository.InteractionRepository
import app.rides.RideList
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException

/**
 * Sends the ride-hailing search form; the rides found are kept in [rides] for the item details
 * screen, and the first one's id is given back.
 */
class PostRideHailingFormUseCase(
    private val repository: InteractionRepository,
    private val rides: RideList,
) {
    suspend operator fun invoke(body: HashMap<String, Any>): Result<String> =
        when (val result = repository.postRideHailingForm(body)) {
            is Result.Error -> result
            is Result.Success -> {
                rides.rides = result.data
                result.data.firstOrNull()?.let { Result.Success(it.id) } ?: Result.Error(NoDataException("No ride found"))
            }
        }
}
