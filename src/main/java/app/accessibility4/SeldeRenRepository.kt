/*
 * Wraps the remote source for accessibility lookups. Two Store5 stores, keyed by stop point id and
 * by stop area id, fetch accessibility infos and map successes through toSeldeRen. A suspend
 * function fetches elevator info for a list of stop point ids in one remote call and maps success
 * to an ElevatorMap. In every path, a Result.Error is passed on as the same value, not thrown.
 */
package app.accessibility4

import accessibility.AccessibilityInfos
import accessibility.ElevatorMap
import app.elevators.data.toSeldeRen
import app.elevators.data.toElevatorMap
import com.calberio.core.utilities.result.Result
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

class SeldeRenRepository(
    private val remote: SeldeRenRemoteDataSource,
) {
    /**
     * Successful payloads are mapped with toSeldeRen before being stored; failures are
     * stored as they are.
     */
    val stopPointSeldeRen: Store<String, Result<AccessibilityInfos>> =
        StoreBuilder.from(
            Fetcher.of { stopPointId: String ->
                when (val result = remote.getStopPointAccessibilityInfo(stopPointId)) {
                    is Result.Success -> Result.Success(result.data.toSeldeRen())
                    is Result.Error -> result
                }
            },
        ).build()

    /**
     * Mirrors stopPointSeldeRen, but it is keyed by stop area id and calls
     * getStopAreaAccessibilityInfo.
     */
    val stopAreaSeldeRen: Store<String, Result<AccessibilityInfos>> =
        StoreBuilder.from(
            Fetcher.of { stopAreaId: String ->
                when (val result = remote.getStopAreaAccessibilityInfo(stopAreaId)) {
                    is Result.Success -> Result.Success(result.data.toSeldeRen())
                    is Result.Error -> result
                }
            },
        ).build()

    /**
     * Goes through no Store, so each call reaches the remote source once for the whole id list.
     */
    suspend fun fetchStopPointsElevatorInfos(stopPointsIds: List<String>): Result<ElevatorMap> {
        return when (val result = remote.getStopPointsElevatorInfo(stopPointsIds)) {
            is Result.Success -> Result.Success(result.data.toElevatorMap())
            is Result.Error -> result
        }
    }
}
