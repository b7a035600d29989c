/*
 * Resolves the given line ids, together with the lines evicted in the last saved journey request,
 * into AvoidedLine items. Only evicted lines are marked as avoided. All lookups run inside the
 * suspend call, and the result is emitted once.
 */
package app.route.domain

import app.avoidance.AvoidedLine
import app.journey.data.RecentJourneyRepository
import app.line.remote.LinesRepository
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.mobilenativefoundation.store.store5.impl.extensions.get

class GetAvoidedLinesUseCase(private val repository: RecentJourneyRepository, private val lineRepository: LinesRepository) {

    suspend operator fun invoke(lineIds: List<String>): Flow<List<AvoidedLine>> {
        val lastJourneyRequest = repository.getJourneyRequest()
        // With no saved request there are no evicted ids, so every line is marked as not avoided.
        val evictedIds = lastJourneyRequest?.evictLines?.map { it.id }.orEmpty()
        // Ids that fail to resolve are dropped. An id present in both lists appears twice in the
        // result.
        return flowOf(
            lineIds.plus(evictedIds)
                .mapNotNull { lineRepository.lineDetailsObservableWithId().get(it).getOrNull() }
                .map { AvoidedLine(it, isAvoided = evictedIds.contains(it.id)) }
        )
    }
}
