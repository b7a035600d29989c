/*
 * Turns each upstream event builder into a built event, with one emission per builder. If build
 * throws, the error goes to the pipeline's logger and null is emitted, so one bad builder does not
 * end the collection. The nullable output type matches the upstream type that EventSuspendFlow
 * accepts.
 */
package app.analytics.pipeline

import app.uinode.AnalyticsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventMappingFlow(
    private val upstream: Flow<AnalyticsEvent.Builder<*>>,
    private val pipeline: AnalyticsPipeline
) : Flow<AnalyticsEvent?> {
    override suspend fun collect(collector: FlowCollector<AnalyticsEvent?>) {
        upstream.collect(EventMappingCollector(collector, pipeline))
    }

    private class EventMappingCollector(
        private val downstream: FlowCollector<AnalyticsEvent?>,
        private val pipeline: AnalyticsPipeline
    ) : FlowCollector<AnalyticsEvent.Builder<*>> {
        override suspend fun emit(value: AnalyticsEvent.Builder<*>) {
            val result = runCatching {
                value.build()
            }.getOrElse { error ->
                pipeline.logger.e(error, "Pipeline processing of an action event builder failed!")
                null
            }
            return downstream.emit(result)
        }
    }
}
