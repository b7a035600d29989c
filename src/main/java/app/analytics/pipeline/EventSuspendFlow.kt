/*
 * Passes every upstream event, null included, through the pipeline's processEvent and emits what
 * it returns. This stage has no catch, unlike the builder and mapping stages. An exception from
 * processEvent therefore ends the collection and reaches whoever called collect.
 */
package app.analytics.pipeline

import app.uinode.AnalyticsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventSuspendFlow(
    private val upstream: Flow<AnalyticsEvent?>,
    private val pipeline: AnalyticsPipeline
) : Flow<AnalyticsEvent?> {
    override suspend fun collect(collector: FlowCollector<AnalyticsEvent?>) {
        upstream.collect(EventSuspendCollector(collector, pipeline))
    }

    private class EventSuspendCollector(
        private val downstream: FlowCollector<AnalyticsEvent?>,
        private val pipeline: AnalyticsPipeline
    ) : FlowCollector<AnalyticsEvent?> {
        override suspend fun emit(value: AnalyticsEvent?) {
            val result = pipeline.processEvent(value)
            return downstream.emit(result)
        }
    }
}
