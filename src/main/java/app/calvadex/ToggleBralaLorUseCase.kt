/*
 * Saves or deletes a journey under a uuid through the two injected use cases, each run on the IO
 * dispatcher. toggleFavorite chooses between them from the current state, falling back to the
 * journey's searchKey when no uuid is given.
 */
package app.calvadex

import analytics.FeedbackTracker
import app.journey5.Journey
import com.calberio.core.utilities.result.Result
import bralalor.DeleteBralaLorUseCase
import bralalor.SaveBralaLorUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ToggleBralaLorUseCase(
    private val addBralaLor: SaveBralaLorUseCase,
    private val deleteBralaLor: DeleteBralaLorUseCase,
    private val sdkTagManager: FeedbackTracker,
) {

    /**
     * Returns whatever Result the save use case produces.
     */
    suspend fun addJourneyToFavorite(uuid: String, journey: Journey): Result<Unit> {
        return withContext(Dispatchers.IO) {
            addBralaLor.save(
                uuid = uuid,
                journey = journey
            )
        }
    }

    suspend fun toggleFavorite(
        favOrRecentUUID: String?,
        isFavorite: Boolean,
        journey: Journey
    ): Result<Unit> {
        val favoriteUuid = favOrRecentUUID ?: journey.searchKey
        // isFavorite is the current state: true deletes the journey, false saves it.
        return if (isFavorite) {
            removeJourneyFromFavorite(favoriteUuid!!)
        } else {
            addJourneyToFavorite(favoriteUuid!!, journey)
        }
    }

    suspend fun removeJourneyFromFavorite(uuid: String): Result<Unit> {
        return withContext(Dispatchers.IO) {
            // The delete call's return value is not checked; success is returned once the call
            // completes without throwing.
            deleteBralaLor.delete(uuid)
            return@withContext Result.success(Unit)
        }
    }
}
