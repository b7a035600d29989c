/*
 * Keeps Firebase Performance traces by name, each created through PerformanceInstance.newTrace and
 * stored as a TraceWrapper. startTrace and stopTrace look the name up and do nothing for names
 * that are not stored.
 */
package app.tracing

import app.performance.PerformanceInstance
import app.tracing.api.TraceRegistry

class PerformanceTraceManager(
    private val performance: PerformanceInstance = PerformanceInstance.getInstance(),
) : TraceRegistry {

    private val traces = mutableMapOf<String, TraceWrapper>()

    override fun stopTrace(traceName: String) {
        val trace = traces[traceName]
        if (trace != null) {
            TraceWrapper.unwrap(trace).stop()
            // Because the entry is removed here, a later startTrace with the same name is ignored
            // until createTrace runs again.
            traces.remove(traceName)
        }
    }

    override fun startTrace(traceName: String) {
        val trace = traces[traceName]
        if (trace != null) {
            TraceWrapper.unwrap(trace).start()
        }
    }

    override fun createTrace(traceName: String): TraceWrapper {
        val newTrace = TraceWrapper.wrap(performance.newTrace(traceName))
        // This replaces any trace already stored under the same name.
        traces[traceName] = newTrace
        return newTrace
    }
}
