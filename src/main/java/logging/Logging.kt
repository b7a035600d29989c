/*
 * Sends an exception to the logger, then to ErrorReporter.reporter.
 */
package logging

import log.Logger

fun Logger.logException(description: String, e: Throwable?) {
    i(e, description)
    ErrorReporter.reporter.invoke(description, e, null)
}
