/*
 * Builds the boards view of disruptions that touch the user's favorite lines, split into current
 * and future items. invoke fetches network disruptions from the repository and, on success, hands
 * them to getBoardsSubnetworksDisruptions. That method collects current and future disruption ids
 * from each subnetwork and keeps the matching disruptions. It then reads the favorite lines on the
 * main dispatcher, drops disruptions on no favorite line and lets the FavoriteItemsBuilder turn
 * each set into items. A failure on one id or one subnetwork is logged and skipped rather than
 * failing the whole result.
 */
package app.disruptions.boards

import android.content.Context
import app.core.result.CoroutinesDispatcherProvider
import app.disruptions.NetworkDisruptions
import app.favorite.FavoriteProvider
import logging.Logger2
import app.util.awaitValueMatching
import com.calberio.core.utilities.result.Result
import com.`is`.android.domain.disruptions.SubNetworkInnerDisruptionId
import com.`is`.android.domain.disruptions.SubNetworkTimeSortedLinesDisruptionsRaw
import disruptions.boards.BoardsDisruptions
import disruptions.boards.BoardsRepository
import kotlinx.coroutines.withContext
import network.json.ResourceStatus
import ui.disruptions.FavoriteItemsBuilder

class BoardsSubnetworksUseCase(
    private val repository: BoardsRepository,
    private val adapterItemFactory: FavoriteItemsBuilder,
    private val favoritesManager: FavoriteProvider,
) {
    /**
     * Makes two passes over subNetworks: currents feed disruptionsIds and futures feed
     * favoriteLinesIds, and each id list then selects from networkDisruptions.disruptions.
     */
    private suspend fun getBoardsSubnetworksDisruptions(
        dispatcher: CoroutinesDispatcherProvider,
        networkDisruptions: NetworkDisruptions,
        context: Context
    ): BoardsDisruptions {
        // Items that fail to map are logged and skipped
        val disruptionsIds = networkDisruptions.subNetworks.mapNotNull { subNetwork ->
            try {
                subNetwork.disruptions.currents.mapNotNull { disruptionId ->
                    try {
                        disruptionId.id
                    } catch (e: Exception) {
                        Logger2.logMappingError(
                            SubNetworkInnerDisruptionId::class.simpleName ?: "Unknown",
                            disruptionId,
                            Exception(e),
                        )
                        null
                    }
                }
            } catch (e: Exception) {
                Logger2.logMappingError(
                    SubNetworkTimeSortedLinesDisruptionsRaw::class.simpleName ?: "Unknown",
                    subNetwork,
                    Exception(e),
                )
                null
            }
        }.flatten().filterNotNull()

        // Follows the same pattern as above but reads futures, so this list holds the future
        // disruption ids.
        val favoriteLinesIds = networkDisruptions.subNetworks.mapNotNull { subNetwork ->
            try {
                subNetwork.disruptions.futures.mapNotNull { disruptionId ->
                    try {
                        disruptionId.id
                    } catch (e: Exception) {
                        Logger2.logMappingError(
                            SubNetworkInnerDisruptionId::class.simpleName ?: "Unknown",
                            disruptionId,
                            Exception(e),
                        )
                        null
                    }
                }
            } catch (e: Exception) {
                Logger2.logMappingError(
                    SubNetworkTimeSortedLinesDisruptionsRaw::class.simpleName ?: "Unknown",
                    subNetwork,
                    Exception(e),
                )
                null
            }
        }.flatten().filterNotNull()

        // Null entries are dropped before matching, and a disruption whose id appears in both id
        // lists lands in both sets.
        val networkDisruptionsCurrent =
            networkDisruptions.disruptions.filterNotNull().filter { disruptionsIds.contains(it.id) }
        val networkDisruptionsFuture =
            networkDisruptions.disruptions.filterNotNull().filter { favoriteLinesIds.contains(it.id) }

        // The LiveData is read on the main dispatcher, and the block waits for a value that is
        // non-null and no longer LOADING.
        val favoriteLines = withContext(dispatcher.main) {
            val liveData = favoritesManager.favoriteLines
            val liveDataInitialized = liveData.awaitValueMatching {
                it != null && it.status != ResourceStatus.LOADING
            }
            // Any final status other than SUCCESS is reported and yields null favorite lines.
            when (liveDataInitialized!!.status) {
                ResourceStatus.SUCCESS -> liveDataInitialized.data
                else -> {
                    Logger2.report(IllegalStateException())
                    null
                }
            }
        }

        // A disruption stays if any of its lines shares an id with a favorite line, so one on
        // lines L1 and L2 is kept when L2 is a favorite; with null favorites the check becomes
        // null == true, so nothing stays.
        val networkDisruptionsCurrentFiltered =
            networkDisruptionsCurrent.filter { networkDisruption ->
                favoriteLines?.any { networkDisruption.lines.any { line -> it.id == line.id } } ==
                    true
            }

        val networkDisruptionsFutureFiltered =
            networkDisruptionsFuture.filter { networkDisruption ->
                favoriteLines?.any { networkDisruption.lines.any { line -> it.id == line.id } } ==
                    true
            }

        // disruptionFilterCurrent selects current items when true and future items when false,
        // both built from the same raw network data.
        val currentDisruptions = adapterItemFactory.buildItems(
            subNetworksLinesDisruptionsRaw = networkDisruptions,
            favLines = favoriteLines,
            favLinesDisruptions = networkDisruptionsCurrentFiltered,
            disruptionFilterCurrent = true,
            context = context,
        )

        val futureDisruptions = adapterItemFactory.buildItems(
            subNetworksLinesDisruptionsRaw = networkDisruptions,
            favLines = favoriteLines,
            favLinesDisruptions = networkDisruptionsFutureFiltered,
            disruptionFilterCurrent = false,
            context = context,
        )

        return BoardsDisruptions(
            currents = currentDisruptions,
            futures = futureDisruptions,
        )
    }

    suspend operator fun invoke(
        dispatcher: CoroutinesDispatcherProvider,
        context: Context,
    ): Result<BoardsDisruptions> {
        // A Result.Error from the repository is returned unchanged, so callers see the original
        // failure.
        return when (val networkDisruptions: Result<NetworkDisruptions> =
            repository.getBoardsSubnetworks()) {
            is Result.Success -> Result.Success(
                getBoardsSubnetworksDisruptions(
                    dispatcher,
                    networkDisruptions.data,
                    context
                ) ?: BoardsDisruptions()
            )
            is Result.Error -> networkDisruptions
        }
    }
}
