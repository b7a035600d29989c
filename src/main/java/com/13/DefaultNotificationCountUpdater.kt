/*
 * Turns the user's favorite lines into a stream of bottom-bar badge actions that reflect how many
 * active notifiable disruptions affect those lines. Favorite lines come from the favorite provider
 * as observable data and are reduced to their ids by LineIdsFlow. Each new id list cancels the
 * previous disruption subscription and opens a new one for the current ids. Disruption lists are
 * then mapped to a badge action according to the show_notification_count resource.
 */
package com.`13`

import app.image.action.ActionInvoker
import android.content.Context
import androidx.lifecycle.asFlow
import app.bottombar.NavAction
import config.R
import app.favorite.FavoriteProvider
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.disruption.DisruptionRepository
import network.json.Resource
import app.util.onEachData
import org.mobilenativefoundation.store.store5.StoreReadRequest

class DefaultNotificationCountUpdater(
    private val applicationContext: Context,
    private val favoriteManager: FavoriteProvider,
    private val disruptionRepository: DisruptionRepository?
) : ActionInvoker {

    /**
     * Maps each favorite-lines Resource to the ids of its lines, dropping lines whose id is null;
     * a Resource with null data becomes an empty list, which clears the badge downstream.
     */
    class LineIdsFlow(private val wrapped: Flow<Resource<List<IFavoriteLine<*>>>>) : Flow<List<String>> {
        override suspend fun collect(collector: FlowCollector<List<String>>) {
            wrapped.collect { resFavoriteList -> collector.emit(resFavoriteList.data?.mapNotNull { it.id } ?: emptyList()) }
        }
    }

    override fun invoke(): Flow<NavAction> {
        var disruptionsFlowJob: Job? = null

        // Read once per invoke call, so a change to the resource value only takes effect for flows
        // created afterwards.
        val showsNumbers = applicationContext.resources.getBoolean(R.bool.show_notification_count)

        val lineIdsFlow = LineIdsFlow(favoriteManager.getFavoriteLines().asFlow())
        return channelFlow {
            lineIdsFlow.onEach { lineIds ->
                if (lineIds.isNotEmpty()) {
                    // Cancelling first means only the newest id list drives the badge; without it,
                    // counts for an old set of favorites could keep arriving.
                    disruptionsFlowJob?.cancel()
                    // With no disruption repository this is null, so the job becomes null and
                    // nothing is sent for a non-empty id list.
                    disruptionsFlowJob = disruptionFlowFor(lineIds)?.onEachData { list ->
                        val count = list.size
                        // Zero disruptions clears the badge. With show_notification_count on, 3
                        // disruptions gives Number(3). Otherwise any positive count gives
                        // EmptyAction.
                        val action: NavAction = when {
                            count == 0 -> NavAction.NoneAction
                            showsNumbers -> NavAction.Number(count)
                            count > 0 -> NavAction.EmptyAction
                            else -> NavAction.NoneAction
                        }
                        // Both inner launches use the producer's context, so they are children of
                        // the channelFlow job. Stopping collection cancels them, and the flow
                        // stays open while they run.
                        send(action)
                    }?.launchIn(CoroutineScope(currentCoroutineContext()))
                } else {
                    // Clearing the job avoids cancelling an already-finished job on the next
                    // emission and stops stale counts before NoneAction is sent.
                    disruptionsFlowJob?.cancel()
                    disruptionsFlowJob = null
                    send(NavAction.NoneAction)
                }
            }.launchIn(CoroutineScope(currentCoroutineContext()))
        }
    }

    companion object {
        /**
         * Uses the whole id list as the store key with refresh = true, so cached disruptions are
         * served and a fresh fetch is also requested; null items are filtered out.
         */
        fun DefaultNotificationCountUpdater.disruptionFlowFor(lineIds: List<String>) = run {
            disruptionRepository?.activeNotifiableDisruptions()?.stream(StoreReadRequest.cached(lineIds, refresh = true))?.filterNotNull()
        }
    }
}
