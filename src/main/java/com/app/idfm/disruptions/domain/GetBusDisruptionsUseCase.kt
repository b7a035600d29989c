/*
 * Fetches the bus disruption board and returns either its current or its future entries, each
 * converted into a BoardLineDisruption using the known bus lines. The line lookup runs first, and
 * its failure only leaves the list of lines empty. The board is then fetched, and one entry list
 * is picked and mapped inside a Result. Errors from the comprehension come back as they are,
 * cancellation is rethrown, and any other throwable becomes an error Result.
 */
package com.app.idfm.disruptions.domain

import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import com.calberio.core.utilities.result.MonadicComprehensionContext
import com.calberio.core.utilities.result.MonadicComprehensionError
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.core.data.transport.disruptions.DisruptionRepository
import com.`is`.android.domain.disruptions.BoardLineDisruption
import com.`is`.android.domain.disruptions.toLinesDisruption
import com.`is`.android.domain.usecases.lines.GetAllLinesUseCase
import kotlin.coroutines.cancellation.CancellationException

class GetBusDisruptionsUseCase(
    private val repository: DisruptionRepository,
    private val getAllLinesUseCase: GetAllLinesUseCase
) {

    suspend operator fun invoke(isCurrent: Boolean): Result<List<BoardLineDisruption>> {
        return try {
            with(MonadicComprehensionContext()) {
                // Lines are optional: a failed lookup falls back to no lines
                val lines = when (val allLines = getAllLinesUseCase(listOf(Modes.BUS))) {
                    is Result.Error -> emptyList()
                    else -> (allLines as Result.Success).data
                }

                // Store's fresh fetches a new value for the Unit key instead of serving cached
                // data.
                val boardLight = repository.getBoardLightDisruptions().fresh(Unit)
                val disruptions = if (isCurrent) {
                    boardLight.current
                } else {
                    boardLight.futures
                }

                // With no lines from the lookup, each disruption is still mapped, just against an
                // empty list.
                Result.success(disruptions.map { it.toLinesDisruption(lines) })
            }
        } catch (e: MonadicComprehensionError) {
            // A short-circuited comprehension carries its own error result
            @Suppress("UNCHECKED_CAST")
            e.err as Result<List<BoardLineDisruption>>
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation spreads to the caller instead of being
            // caught below as an error Result.
            throw e
        } catch (e: Throwable) {
            Result.error(e)
        }
    }
}
