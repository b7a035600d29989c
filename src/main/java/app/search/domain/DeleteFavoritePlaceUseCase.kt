/*
 * Deletes a favorite place and turns the repository's LiveData answer into a Result. It starts the
 * removal, suspends until the LiveData holds a resource that is no longer LOADING, then maps that
 * resource's status to a Result.
 */
package app.search.domain

import app.core.result.CoroutinesDispatcherProvider
import app.favorite.FavoriteProvider
import app.util.awaitValueMatching
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.withContext
import network.json.ResourceStatus
import java.io.IOException

internal class DeleteFavoritePlaceUseCase(
    private val repository: FavoriteProvider,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {

    /**
     * The whole call, including the wait on the LiveData, runs on the main dispatcher.
     */
    suspend fun deleteFavoritePlace(id: String): Result<Unit> = withContext(dispatcherProvider.main) {
        val liveData = repository.removeFavoritePlace(id)
        // The predicate skips null values and LOADING resources, so the matched value is a
        // non-null final resource, which is what the !! relies on.
        val resource = liveData.awaitValueMatching { it?.takeIf { it.status != ResourceStatus.LOADING } != null }!!
        when (resource.status) {
            ResourceStatus.SUCCESS -> Result.Success(Unit)
            // On ERROR, the resource's message becomes the message of the IOException.
            ResourceStatus.ERROR -> Result.Error(IOException(resource.message))
            else -> Result.Error(IllegalStateException())
        }
    }
}
