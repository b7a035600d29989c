/*
 * Reduces the remote recap to its summary text and passes remote errors through unchanged.
 */
package app.ia3

import app.schedule.disruption.DisruptionsRecapRequest
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException

class IARepository(
    private val remote: IARemoteDataSource,
) {
    suspend fun getDisruptionsRecap(request: DisruptionsRecapRequest): Result<String> {
        val result = remote.fetchDisruptionsRecap(request)
        return when (result) {
            is Result.Success -> {
                // A success whose summary is null becomes a failure with NoDataException, so
                // callers see a missing summary as an error.
                result.data.summary?.let(Result.factory::success) ?: Result.factory.createFailure(
                    exception = NoDataException(),
                )
            }
            is Result.Error -> result
        }
    }
}
