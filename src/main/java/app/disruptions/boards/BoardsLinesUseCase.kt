/*
 * Fetches a board's lines and disruptions from the repository and splits the disruptions into
 * current and future sets, using the ids each line references. It then waits on the main
 * dispatcher for the favourite lines to finish loading and keeps the disruptions that touch a
 * favourite line. Both sets go to DisruptionListBuilder, which builds the two lists held in
 * BoardsDisruptions. invoke is the entry point and runs getBoardsLinesDisruptions only on a
 * successful fetch; an error result is returned unchanged.
 */
package app.disruptions.boards

import android.content.Context
import app.core.result.CoroutinesDispatcherProvider
import app.disruption2.DisruptionRef
import app.disruptions.BoardLinesDisruptions
import app.line2.Line
import logging.Logger2
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import app.favorite.FavoriteProvider
import app.util.awaitValueMatching
import com.calberio.core.utilities.result.Result
import disruptions.boards.BoardsDisruptions
import disruptions.boards.BoardsRepository
import kotlinx.coroutines.withContext
import network.json.ResourceStatus
import ui.disruptions.DisruptionListBuilder

class BoardsLinesUseCase(
    private val repository: BoardsRepository,
    private val adapterItemFactory: DisruptionListBuilder,
    private val favoritesManager: FavoriteProvider
) {
    @Suppress("LongMethod")
    private suspend fun getBoardsLinesDisruptions(
        dispatcher: CoroutinesDispatcherProvider,
        response: BoardLinesDisruptions,
        disruptionsOnly: Int,
        context: Context
    ): BoardsDisruptions? {
        val boardsLines = response.lines
        // Each line yields its list of current disruption ids. If reading a line throws, the
        // failure is logged and the line gives null; if reading one ref's id throws, only that ref
        // is dropped. One malformed entry therefore doesn't discard the whole response.
        val currentDisruptionsIds = response.lines.mapNotNull { boardsLine ->
            try {
                boardsLine.disruptions?.currents?.mapNotNull { disruptionRef ->
                    try {
                        disruptionRef.id
                    } catch (exception: Exception) {
                        Logger2.logMappingFailure(DisruptionRef::class.simpleName ?: "Unknown", disruptionRef, Exception(exception))
                        null
                    }
                }
            } catch (exception: Exception) {
                Logger2.logMappingFailure(Line::class.simpleName ?: "Unknown", boardsLine, Exception(exception))
                null
            }
        }

        // Same per-line extraction as above, applied to future refs.
        val futureDisruptionsIds = response.lines.mapNotNull { boardsLine ->
            try {
                boardsLine.disruptions?.futures?.mapNotNull { disruptionRef ->
                    try {
                        disruptionRef.id
                    } catch (exception: Exception) {
                        Logger2.logMappingFailure(DisruptionRef::class.simpleName ?: "Unknown", disruptionRef, Exception(exception))
                        null
                    }
                }
            } catch (exception: Exception) {
                Logger2.logMappingFailure(Line::class.simpleName ?: "Unknown", boardsLine, Exception(exception))
                null
            }
        }

        // filterNotNull drops lines without disruptions or that failed, and flatten merges the
        // per-line lists, e.g. [[a, b], null, [c]] becomes [a, b, c].
        val currentDisruptionsIdsFlatten = currentDisruptionsIds.filterNotNull().flatten()
        val futureDisruptionsIdsFlatten = futureDisruptionsIds.filterNotNull().flatten()

        // A disruption no line references lands in neither set; one referenced both as current and
        // as future lands in both.
        val currentDisruptions =
            response.disruptions.filter { disruption -> disruption.id in currentDisruptionsIdsFlatten }
        val futureDisruptions =
            response.disruptions.filter { disruption -> disruption.id in futureDisruptionsIdsFlatten }

        // awaitValueMatching suspends until a resource that is not null and not LOADING arrives,
        // which is what the non-null assertion below relies on.
        val favoriteLines = withContext(dispatcher.main) {
            val favoriteLinesResource = favoritesManager.getFavoriteLines().awaitValueMatching { resource ->
                resource != null && resource.status != ResourceStatus.LOADING
            }
            // Any status other than SUCCESS is logged and yields null favourites, which leaves
            // both favourite sets empty.
            when (favoriteLinesResource!!.status) {
                ResourceStatus.SUCCESS -> favoriteLinesResource.data as List<IFavoriteLine<*>>?
                else -> {
                    Logger2.logError(IllegalStateException())
                    null
                }
            }
        }

        // A disruption counts as favourite when any of its lines shares an id with any favourite
        // line.
        val favoriteCurrentDisruptions = currentDisruptions.filter { disruption ->
            favoriteLines?.any { favoriteLine -> disruption.lines.any { line -> favoriteLine.id == line.id } }
                ?: false
        }

        val favoriteFutureDisruptions = futureDisruptions.filter { disruption ->
            favoriteLines?.any { favoriteLine -> disruption.lines.any { line -> favoriteLine.id == line.id } }
                ?: false
        }

        // distinctBy keeps the first occurrence, so a disruption that is both current and
        // favourite-future appears once, in its current form.
        val displayedDisruptions = (favoriteCurrentDisruptions + favoriteFutureDisruptions).distinctBy { disruption ->
            disruption.id
        }

        // The first list gets the current disruptions with true and the second the future ones
        // with false. disruptionsOnly becomes true only when it equals 1.
        return BoardsDisruptions(
            adapterItemFactory.buildFilteredList(
                boardsLines!!,
                currentDisruptions,
                favoriteLines,
                favoriteCurrentDisruptions,
                true,
                disruptionsOnly == 1,
                context,
                displayedDisruptions
            ),
            adapterItemFactory.buildFilteredList(
                boardsLines,
                futureDisruptions,
                favoriteLines,
                favoriteFutureDisruptions,
                false,
                disruptionsOnly == 1,
                context,
                displayedDisruptions
            )
        )
    }

    suspend operator fun invoke(
        dispatcher: CoroutinesDispatcherProvider,
        disruptionsOnly: Int,
        context: Context
    ): Result<BoardsDisruptions> {
        // The same disruptionsOnly value both filters the fetch and later sets the list-building
        // flag.
        val result: Result<BoardLinesDisruptions> = repository.getBoardsLines(disruptionsOnly)
        // When the builder yields null, a default BoardsDisruptions() takes its place.
        return when (result) {
            is Result.Success ->
                Result.Success(
                    getBoardsLinesDisruptions(dispatcher, result.data, disruptionsOnly, context) ?: BoardsDisruptions()
                )
            is Result.Error -> result
        }
    }
}
