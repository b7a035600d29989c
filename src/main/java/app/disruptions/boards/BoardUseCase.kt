/*
 * Builds the content of the disruptions board. It fetches the light board disruptions and maps the
 * current and future entries to line disruptions against the full line list. It then waits on the
 * main dispatcher until the favorite lines finish loading. When favorites exist, it reports them
 * to tracking and requests their disruptions from the boards repository. The list builder turns
 * all of this into a current list and a future list, which are returned together.
 */
package app.disruptions.boards

import android.content.Context
import app.core.result.CoroutinesDispatcherProvider
import app.disruption.DisruptionRepository
import app.domain.lines.GetAllLinesUseCase
import app.favorite.FavoriteProvider
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import logging.Logger2
import org.mobilenativefoundation.store.store5.impl.extensions.get
import app.tracking2.TrackingEvent
import app.util.awaitValueMatching
import analytics.CollectionEventType
import analytics.FeedbackTracker
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import app.disruptions.domain.DisruptionBoard
import com.`13`.toLineDisruption
import com.`is`.android.domain.disruptions.DisruptionLine as BoardDisruption
import disruptions.boards.BoardsDisruptions
import disruptions.boards.BoardsRepository
import kotlinx.coroutines.withContext
import network.json.ResourceStatus
import ui.disruptions.DisruptionListBuilder

class BoardUseCase(
    private val disruptionRepository: DisruptionRepository,
    private val repository: BoardsRepository,
    val adapterItemFactory: DisruptionListBuilder,
    private val favoritesManager: FavoriteProvider,
    private val tagManager: FeedbackTracker,
    private val getAllLinesUseCase: GetAllLinesUseCase,
) {
    /**
     * The result is always Success, since nothing here produces Result.Error; any exception from
     * the store fetch or the conversion reaches the caller.
     */
    suspend operator fun invoke(
        dispatcher: CoroutinesDispatcherProvider,
        context: Context
    ): Result<BoardsDisruptions> {
        return Result.Success(
            disruptionRepository.boardLightDisruptions().get(Unit).toBoardsDisruptions(dispatcher, context)
        )
    }

    /**
     * Each favorite becomes "name - type", so name "12" with type "BUS" gives "12 - BUS". The list
     * replaces the tracked collection, and the block passed along calls clearUserProperties.
     */
    private fun reportSubscriptions(subscriptions: List<IFavoriteLine<*>>) {
        val subscriptionsParam = subscriptions.map {
            listOf(it.name, it.type).joinToString(" - ")
        }

        tagManager.trackAction(
            mapOf(TrackingEvent.LINE_SUBSCRPTIONS.key to subscriptionsParam),
            CollectionEventType.REPLACE_COLLECTION
        ) { clearUserProperties() }
    }

    private suspend fun DisruptionBoard.toBoardsDisruptions(
        dispatcher: CoroutinesDispatcherProvider,
        context: Context
    ): BoardsDisruptions {
        // If the line lookup fails, an empty line list is used so that mapping and list building
        // still run.
        val allLines = when (val result = getAllLinesUseCase.getAllLines()) {
            is Result.Error -> listOf()
            is Result.Success -> result.data
        }

        val currents =
            current.map { boardDisruption -> boardDisruption.toLineDisruption(allLines) }
        val futures =
            futures.map { boardDisruption -> boardDisruption.toLineDisruption(allLines) }
        // Waits for the first value that is non-null and not LOADING, which is why the later !!
        // cannot meet null. Any status other than SUCCESS is logged and yields null, and the steps
        // below treat that like having no favorites.
        val favorites = withContext(dispatcher.main) {
            favoritesManager.getFavoriteLines()
                .awaitValueMatching { it != null && it.status != ResourceStatus.LOADING }
                .let {
                    when (it!!.status) {
                        ResourceStatus.SUCCESS -> it.data
                        else -> {
                            Logger2.logException(IllegalStateException())
                            null
                        }
                    }
                }
        }

        // A loaded but empty favorites list is still reported, so the tracked collection is
        // replaced with an empty one.
        favorites?.let { reportSubscriptions(it.toList()) }

        // Null or empty favorites skip the request. Otherwise ids are joined with "|", so ids A
        // and B give "A|B", and a missing id adds an empty segment. getOrNull turns a failed
        // request into null.
        val disruptionsApiFavorites = if (favorites.isNullOrEmpty()) null
        else repository.getFavoritesDisruptions(
            favorites.joinToString(separator = "|") { it.id.orEmpty() }
        ).getOrNull()

        // A disruption that fails to be read is logged and skipped
        val currentFavoritesDisruptions = disruptionsApiFavorites?.lines
            ?.mapNotNull {
                try {
                    it?.currentDisruptions
                } catch (e: Exception) {
                    Logger2.logObjectException(
                        BoardDisruption::class.simpleName ?: "Unknown",
                        it,
                        Exception(e)
                    )
                    null
                }
            }?.flatten()

        // Built the same way as the current list: null lines are dropped and the per-line lists
        // are flattened into one.
        val futureFavoritesDisruptions = disruptionsApiFavorites?.lines
            ?.mapNotNull {
                try {
                    it?.futureDisruptions
                } catch (e: Exception) {
                    Logger2.logObjectException(
                        BoardDisruption::class.simpleName ?: "Unknown",
                        it,
                        Exception(e)
                    )
                    null
                }
            }?.flatten()

        // Lines the response reports disruption info for, or an empty list when there was no
        // response.
        val subLines = disruptionsApiFavorites?.lines?.mapNotNull { it?.line } ?: listOf()
        // distinctBy keeps the first occurrence, so a disruption present in both the current and
        // future lists appears once, taken from the current one.
        val allFavoritesDisruptions =
            ((currentFavoritesDisruptions ?: listOf()) + (futureFavoritesDisruptions ?: listOf())).distinctBy { it.id }
        // The first list is built with the current filter and current favorite disruptions, the
        // second with the future ones; both share the same merged favorite disruptions.
        return BoardsDisruptions(
            adapterItemFactory.buildFavoriteList(
                boardLinesDisruptions = currents,
                favLines = favorites,
                favLinesDisruptions = currentFavoritesDisruptions,
                disruptionFilterCurrent = true,
                allLines = allLines,
                context = context,
                upToDate = upToDate,
                favLinesWithDisruptionInfo = subLines,
                allFavLinesDisruptions = allFavoritesDisruptions
            ),
            adapterItemFactory.buildFavoriteList(
                boardLinesDisruptions = futures,
                favLines = favorites,
                favLinesDisruptions = futureFavoritesDisruptions,
                disruptionFilterCurrent = false,
                allLines = allLines,
                context = context,
                upToDate = upToDate,
                favLinesWithDisruptionInfo = subLines,
                allFavLinesDisruptions = allFavoritesDisruptions
            )
        )
    }
}
