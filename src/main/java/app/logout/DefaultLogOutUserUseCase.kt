package app.logout

import app.repository.contract.SyncAction
import app.trip.planning.JourneyPlanner
import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.auth.LogOutUserUseCase

/**
 * Logs the user out: runs the [BeforeLogOutHook], then closes the repository.
 *
 * Only failures of the repository are returned as an error result.
 */
class DefaultLogOutUserUseCase(
    private val beforeLogOutHook: BeforeLogOutHook,
    private val dataSource: JourneyPlanner,
) : SyncAction, LogOutUserUseCase {
    override suspend fun invoke(): Result<Unit> = sync()

    override suspend fun sync(): Result<Unit> {
        // The hook runs outside the try, so an exception it throws reaches the caller instead of
        // becoming an error result.
        beforeLogOutHook.run()
        return try {
            dataSource.close()
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
