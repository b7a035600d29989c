package app.tracing.api

/** Performance traces kept by name: created (anew for a name met again), started and stopped. */
interface TraceRegistry {
    fun createTrace(traceName: String): TraceHandle
    fun startTrace(traceName: String)
    fun stopTrace(traceName: String)
}
