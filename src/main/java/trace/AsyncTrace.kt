/*
 * Thin wrappers over android.os.Trace for async sections and counters. Begin and end calls pair up
 * by matching name and cookie, and counter values are widened to Long.
 */
package trace

object AsyncTrace {
    fun beginSection(methodName: String, cookie: Int) = android.os.Trace.beginAsyncSection(methodName, cookie)
    fun endSection(methodName: String, cookie: Int) = android.os.Trace.endAsyncSection(methodName, cookie)
    fun isEnabled() = android.os.Trace.isEnabled()
    fun setCounter(counterName: String, counterValue: Int) = android.os.Trace.setCounter(counterName, counterValue.toLong())
}
