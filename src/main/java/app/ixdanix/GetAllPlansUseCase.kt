/*
 * Streams all plans grouped by source; refresh defaults to false unless the caller asks for a
 * fetch.
 */
package app.ixdanix

import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow
import org.mobilenativefoundation.store.store5.StoreReadResponse
import networkmap.NetworkMap

interface GetAllPlansUseCase {

    fun stream(
        refresh: Boolean = false
    ): Flow<StoreReadResponse<Result<Map<NetworkMap.Source, List<PlanListItem>>>>>
}
