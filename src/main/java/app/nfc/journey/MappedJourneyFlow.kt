package app.nfc.journey

import app.journey6.Journey
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * If the request fails with a 404 error, simply output an empty list.
 */
internal class MappedJourneyFlow(
    private val upstream: Flow<Result<List<Journey>>>,
) : Flow<Result<List<Journey>>> {
    /**
     * Every collection re-collects upstream through the 404 fallback collector.
     */
    override suspend fun collect(collector: FlowCollector<Result<List<Journey>>>) {
        upstream.collect(NotFoundFallbackCollector(collector))
    }
}
