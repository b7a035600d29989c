/*
 * Wraps an upstream flow of event builders so that each builder passes through the pipeline's
 * optional action processor before it reaches the collector. Every upstream item yields exactly
 * one downstream emission. A null emission means either that no processor is set or that the
 * processor threw; a thrown error is logged instead of being rethrown.
 */
package app.analytics.pipeline

import app.uinode.AnalyticsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BuilderActionFlow(
    private val upstream: Flow<AnalyticsEvent.Builder<*>>,
    private val pipeline: AnalyticsPipeline
) : Flow<AnalyticsEvent.Builder<*>?> {
    override suspend fun collect(collector: FlowCollector<AnalyticsEvent.Builder<*>?>) {
        // Each collect call starts a new collection of upstream through a fresh collector, so no
        // state carries over between collectors.
        upstream.collect(BuilderActionCollector(collector, pipeline))
    }

    private class BuilderActionCollector(
        private val downstream: FlowCollector<AnalyticsEvent.Builder<*>?>,
        private val pipeline: AnalyticsPipeline
    ) : FlowCollector<AnalyticsEvent.Builder<*>> {
        override suspend fun emit(value: AnalyticsEvent.Builder<*>) {
            val result = runCatching {
                pipeline.actionBuilder?.process(value)
            }.getOrElse {
                pipeline.logger.e(it,"Pipeline processing of an action event builder failed!")
                null
            }
            return downstream.emit(result)
        }
    }
}
