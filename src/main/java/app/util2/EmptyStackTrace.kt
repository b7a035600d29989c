/*
 * Holds one shared, zero-length stack trace array for reuse.
 */
package app.util2

val emptyStackTrace = emptyArray<StackTraceElement>()
