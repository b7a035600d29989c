/*
 * Fetches one plan's file for a location through the downloader's file store, on the IO
 * dispatcher. The location and plan together form the store key. get returns the store's first
 * data value or throws, and a thrown error is wrapped as Result.Error.
 */
package app.ixdanix

import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixdanix.MapFileQuery
import ixdanix.NetworkPlanDownloader
import org.mobilenativefoundation.store.store5.impl.extensions.get
import networkmap.NetworkMap
import java.io.File

class GetPlanDataUseCase(
    private val repository: NetworkPlanDownloader
) {

    suspend operator fun invoke(
        location: String,
        plan: NetworkMap.Plan
    ): Result<File> = withContext(Dispatchers.IO) {
        // Any exception from the read, cancellation included, becomes Result.Error instead of
        // propagating.
        runCatching {
            repository.observeFile().get(
                MapFileQuery(location, plan)
            )
        }.getOrElse { Result.Error(it) }
    }
}
