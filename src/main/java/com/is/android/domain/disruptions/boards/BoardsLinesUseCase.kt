/*
 * Loads the lines with disruptions from the repository and splits the returned disruptions into
 * current and future sets, using the ids each line references. It then reads the user's favorite
 * lines on the main dispatcher and marks which disruptions touch a favorite line. Both sets are
 * passed to the adapter item factory to build the board items. A repository error is passed back
 * unchanged.
 */
package com.`is`.android.domain.disruptions.boards

import android.content.Context
import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.disruptions.DisruptionInfo
import com.calberio.instantbase.model.disruptions.DisruptionInfoId
import com.calberio.instantbase.model.line.Line
import com.calberio.log.Timber
import com.calberio.sdk.data.commons.Status
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.data.disruptions.boards.BoardsDisruptions
import com.`is`.android.data.disruptions.boards.BoardsRepository
import com.`is`.android.domain.LinesWithDisruptionsResponse
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.sharedextensions.getNextValue
import com.`is`.android.views.disruptions.states.factory.DisruptionsBoardStatesAdapterItemFactory
import kotlinx.coroutines.withContext

class BoardsLinesUseCase(
    private val repository: BoardsRepository,
    private val adapterItemFactory: DisruptionsBoardStatesAdapterItemFactory,
    private val favoritesManager: FavoritesManagerImpl
) {
    /**
     * The same disruptionsOnly value goes to the repository and, as filterOnCurrent, to the
     * factory, which treats only 1 as true.
     */
    suspend operator fun invoke(
        dispatcher: CoroutinesDispatcherProvider,
        disruptionsOnly: Int,
        context: Context
    ): Result<BoardsDisruptions> {

        return when (val result: Result<LinesWithDisruptionsResponse> =
            repository.getBoardsLines(disruptionsOnly)) {
            is Result.Success -> {
                getBoardsLinesDisruptions(
                    dispatcher,
                    result.data,
                    disruptionsOnly,
                    context
                )?.let {
                    // A null board from getBoardsLinesDisruptions becomes an empty
                    // BoardsDisruptions, so success never carries null data.
                    Result.Success(it)
                } ?: Result.Success(BoardsDisruptions())
            }
            is Result.Error -> result
        }
    }

    private suspend fun getBoardsLinesDisruptions(
        coroutineDispatcher: CoroutinesDispatcherProvider,
        result: LinesWithDisruptionsResponse,
        filterOnCurrent: Int,
        context: Context
    ): BoardsDisruptions? {

        // mapNotNull drops lines whose ids could not be read, and distinct removes ids shared by
        // several lines: line A with [d1, d2] and line B with [d2] give [d1, d2].
        val currentDisruptionIds: List<String>? = result.lines.mapNotNull {
            collectIds(it) { disruption ->
                disruption.currents
            }
        }.flatten().distinct()

        val futureDisruptionsIds: List<String>? = result.lines.mapNotNull {
            collectIds(it) { disruption ->
                disruption.futures
            }
        }.flatten().distinct()

        // Only disruptions whose id some line lists as current are kept. A disruption listed as
        // both current and future ends up in both sets.
        val currentDisruptions = result.disruptions.filter {
            currentDisruptionIds?.contains(it.id) ?: false
        }

        val futureDisruptions = result.disruptions.filter {
            futureDisruptionsIds?.contains(it.id) ?: false
        }

        // Skips LOADING values and uses the first other favorites value. The !! throws if that
        // value is null.
        val favLines: List<IFavoriteLine>? = withContext(coroutineDispatcher.main) {
            val resource = favoritesManager.favoriteLines.getNextValue { it.status != Status.LOADING }!!
            when (resource.status) {
                Status.SUCCESS -> {
                    resource.data
                }
                else -> {
                    // Any status other than SUCCESS logs a warning and leaves the favorites null,
                    // so the board is still built, with no favorite disruptions.
                    Timber.w(IllegalStateException())
                    null
                }
            }
        }

        // A disruption counts as favorite when any of its lines has the same id as a favorite
        // line. The == true check turns null favorites into an empty result.
        val currentFavDisruptions =
            currentDisruptions.filter { disruption ->
                favLines?.any { favoriteLine -> disruption.lines.any { line -> favoriteLine.id == line.id } } == true
            }

        val futureFavDisruptions =
            futureDisruptions.filter { disruption ->
                favLines?.any { favoriteLine -> disruption.lines.any { line -> favoriteLine.id == line.id } } == true
            }

        // The factory gets the same lines and favorites for both calls, and the current flag is
        // the only thing that tells the two boards apart.
        return BoardsDisruptions(
            currentsItem = adapterItemFactory.getDisruptionsLines(
                result.lines,
                currentDisruptions,
                favLines,
                currentFavDisruptions,
                current = true,
                filterOnCurrent = filterOnCurrent == 1,
                context
            ),
            futuresItem = adapterItemFactory.getDisruptionsLines(
                result.lines,
                futureDisruptions,
                favLines,
                futureFavDisruptions,
                current = false,
                filterOnCurrent = filterOnCurrent == 1,
                context
            )
        )

    }

    // Collects the selected disruption ids of a line, logging and skipping entries that fail to parse.
    private fun collectIds(
        line: Line,
        selector: (DisruptionInfo) -> List<DisruptionInfoId>?
    ): List<String>? {
        // If reading line.disruptions throws, the whole line is logged and returns null, so the
        // caller skips it.
        return try {
            line.disruptions?.let { DisruptionInfo ->
                selector(DisruptionInfo)?.mapNotNull { disruption ->
                    try {
                        // Reading an id can throw. That entry alone is logged and dropped, and the
                        // line's other ids are kept.
                        disruption.id
                    } catch (e: Exception) {
                        Timber.parser(DisruptionInfoId::class.simpleName ?: "Unknown", disruption, Exception(e))
                        null
                    }
                }
            }
        } catch (e: Exception) {
            Timber.parser(Line::class.simpleName ?: "Unknown", line, Exception(e))
            null
        }
    }

}
