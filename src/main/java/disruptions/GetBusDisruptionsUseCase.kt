package disruptions

import app.disruption.DisruptionRepository
import app.domain.lines.GetAllLinesUseCase
import app.line3.TransportMode
import app.usecase.withoutException
import com.calberio.core.utilities.result.MonadicComprehensionError
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.ResultComprehension
import com.`is`.android.domain.disruptions.BoardLineDisruption
import com.`is`.android.domain.disruptions.DisruptionMapper

/**
 * Returns the current or upcoming disruptions, mapped together with the bus lines.
 */
class GetBusDisruptionsUseCase(
    private val repository: DisruptionRepository,
    private val getAllLinesUseCase: GetAllLinesUseCase,
) {
    suspend operator fun invoke(isCurrent: Boolean): Result<List<BoardLineDisruption>> = try {
        with(ResultComprehension()) {
            val linesResult = getAllLinesUseCase.getAllLines(listOf(TransportMode.BUS))
            // A failed lines lookup falls back to no lines
            val lines = if (linesResult is Result.Error) emptyList() else (linesResult as Result.Success).value
            // Unlike a failed lines lookup, a repository failure does not fall back to an empty
            // value.
            val result = repository.boardLightDisruptions().withoutException(Unit)
            // Only one of the two lists is mapped; when isCurrent is false, the upcoming
            // disruptions are returned.
            val disruptions = if (isCurrent) result.current else result.upcoming
            Result.success(disruptions.map { DisruptionMapper.toLineDisruption(it, lines) })
        }
    } catch (e: MonadicComprehensionError) {
        e.result
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
