/*
 * Fetches disruptions fresh from the repository, keeps either the current or the future ones, and
 * maps each one together with the bus lines into a Result. Any error raised inside the
 * ResultUnwrapper scope comes back as that error's carried result, and any other throwable is
 * wrapped as a failure.
 */
package disruptions

import app.disruption.DisruptionRepository
import app.domain.lines.GetAllLinesUseCase
import app.line3.TransportMode
import com.calberio.core.utilities.result.MonadicComprehensionError
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.ResultUnwrapper
import com.`is`.android.domain.disruptions.BoardLineDisruption
import com.`13`.toLineDisruption
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import kotlin.coroutines.cancellation.CancellationException

/**
 * Returns the current or upcoming disruptions, mapped together with the bus lines.
 */
class GetBusDisruptionsUseCase(
    private val repository: DisruptionRepository,
    private val getAllLinesUseCase: GetAllLinesUseCase,
) {
    suspend operator fun invoke(isCurrent: Boolean): Result<List<BoardLineDisruption>> = try {
        with(ResultUnwrapper()) {
            val linesResult = getAllLinesUseCase.getAllLines(listOf(TransportMode.BUS))
            // A failed lines lookup falls back to no lines
            val lines = if (linesResult is Result.Error) emptyList() else (linesResult as Result.Success).data
            // Store's fresh skips cached data and fetches from the source, so every call reflects
            // the latest disruptions.
            val result = repository.boardLightDisruptions().fresh(Unit)
            val disruptions = if (isCurrent) result.current else result.futures
            Result.success(disruptions.map { it.toLineDisruption(lines) })
        }
    } catch (e: MonadicComprehensionError) {
        e.err
    } catch (e: CancellationException) {
        // Cancellation is rethrown before the Throwable catch, so coroutine cancellation still
        // propagates and is not turned into a failure Result.
        throw e
    } catch (e: Throwable) {
        Result.createFailure(e)
    }
}
