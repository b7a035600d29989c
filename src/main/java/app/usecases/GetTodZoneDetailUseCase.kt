/*
 * Fetches zone information for a line from the lines repository. It converts the data to a zone
 * model, then to TodZoneInfo, using the app resources and the current network's brands, and
 * returns the outcome as a Result.
 */
package app.usecases

import android.content.res.Resources
import app.line.remote.LinesRepository
import app.tod.zone.TodZoneInfo
import app.tod.zone.toTodZoneInfo
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import tod.zone.toZoneModel

class GetTodZoneDetailUseCase(
    private val resources: Resources,
    private val repository: LinesRepository,
    private val appNetworkManager: AppNetworkManager,
) {
    suspend fun getTodZoneDetail(lineId: String): Result<TodZoneInfo> {
        // Exceptions thrown while fetching, converting or reading the network brands are returned
        // as Result.Error instead of propagating.
        return try {
            // An error result from the repository is passed back unchanged, so the conversion and
            // the network lookup run only on success.
            when (val result = repository.getTodZoneInformation(lineId)) {
                is Result.Success -> {
                    val todZoneModel = result.data.toZoneModel()
                    val info = todZoneModel.toTodZoneInfo(resources, appNetworkManager.getNetwork().brands)
                    Result.Success(info)
                }

                is Result.Error -> result
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
