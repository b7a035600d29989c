/*
 * Turns a description, an optional throwable and extras into one crash report, using the
 * throwable's class name, message and stack trace as strings that are empty when there is no
 * throwable.
 */
package app.autostart

import kotlin.jvm.functions.Function3
import crash.CrashReporter
import app.sdk.SequenceHelper

object ExceptionReporter : Function3<String, Throwable?, Map<String, Any?>?, Unit> {
    override fun invoke(description: String, throwable: Throwable?, extras: Map<String, Any?>?) {
        val reporter: CrashReporter = CrashReporter
        val name: String = if (throwable != null) throwable.javaClass.name else ""
        val message: String = throwable?.message ?: ""
        var stackTrace: String
        if (throwable != null) {
            stackTrace = SequenceHelper.stackTraceToString(throwable)
        } else {
            stackTrace = ""
        }
        // Extras go through unchanged, so a null map reaches the reporter as null.
        reporter.report(description, name, message, stackTrace, extras)
    }
}
