/*
 * One shared empty StackTraceElement array, reused wherever an empty stack trace is assigned.
 */
package stacktrace.util

val emptyStackTrace: Array<StackTraceElement> = emptyArray<StackTraceElement>()
