/*
 * Adapts a Firebase Performance Trace to the TraceHandle interface and converts a handle back to
 * its Trace.
 */
package app.tracing

import app.tracing.api.TraceHandle
import com.google.firebase.perf.metrics.Trace

class TraceWrapper(val trace: Trace) : TraceHandle {
    companion object {
        fun wrap(delegate: Trace): TraceWrapper {
            return TraceWrapper(delegate)
        }

        fun unwrap(remoteMessage: TraceHandle): Trace {
            // A TraceHandle that is not a TraceWrapper makes this cast throw ClassCastException.
            return (remoteMessage as TraceWrapper).trace
        }
    }
}
