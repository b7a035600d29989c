/*
 * Fetches board disruption data from the remote data source, logs any error result and returns
 * each result unchanged to the caller. Only getBoardsSubnetworks also stores its successful data
 * in subnetworks, so that property reflects loaded data only after that call has succeeded at
 * least once.
 */
package disruptions.boards

import app.disruptions.Disruptions
import app.disruptions.NetworkDisruptions
import app.disruptions.BoardLinesDisruptions
import com.calberio.core.utilities.result.Result
import logging.Logger2

public class BoardsRepository(
    private val remoteDataSource: BoardsRemoteDataSource,
) {

    /**
     * Starts as a default-constructed NetworkDisruptions; a failed load keeps whatever value was
     * stored before.
     */
    var subnetworks: NetworkDisruptions = NetworkDisruptions()
        private set

    suspend fun getBoardsLines(disruptionsOnly: Int): Result<BoardLinesDisruptions> {
        val value = remoteDataSource.loadBoardsLinesDisruptions(disruptionsOnly)
        if (value is Result.Error) {
            Logger2.error(value.exception.cause, value.exception.localizedMessage)
        }
        return value
    }

    suspend fun getBoardsSubnetworks(): Result<NetworkDisruptions> {
        val value = remoteDataSource.loadBoardsSubnetworksDisruptions()
        when (value) {
            is Result.Error -> Logger2.error(value.exception.cause, value.exception.localizedMessage)
            is Result.Success -> subnetworks = value.data
        }
        return value
    }

    suspend fun getFavoritesDisruptions(lineIdsParam: String): Result<Disruptions> {
        val value = remoteDataSource.loadFavoritesLinesDisruptions(lineIdsParam)
        if (value is Result.Error) {
            Logger2.error(value.exception.cause, value.exception.localizedMessage)
        }
        return value
    }
}
