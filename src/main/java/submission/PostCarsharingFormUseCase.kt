/*
 * Posts the car-sharing form through the repository and turns the vehicle list into a Result: an
 * error is passed on as it is, an empty list becomes an error, and only a non-empty list is handed
 * to the holder.
 */
package submission

import app.interaction.repository.InteractionRepository
import app.interaction.repository.VehicleListHolder
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException

/** Sends the car-sharing search form; the vehicles found are kept in [holder] for the results screen. */
class PostCarsharingFormUseCase(
    private val repository: InteractionRepository,
    private val holder: VehicleListHolder,
) {
    suspend operator fun invoke(body: HashMap<String, Any>): Result<Unit> =
        when (val result = repository.fetchVehicles(body)) {
            is Result.Error -> result
            is Result.Success -> if (result.data.isEmpty()) {
                // The holder is left untouched.
                Result.Error(NoDataException("No vehicle found"))
            } else {
                // The holder is updated only here, before success is returned.
                holder.convertVehicles(result.data)
                Result.Success(Unit)
            }
        }
}
