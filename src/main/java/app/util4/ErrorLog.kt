/*
 * Logs an error and sends it to the default error reporter. With a null throwable, the kind,
 * description and debug details are empty strings.
 */
package app.util4

import app.sdk.toStackTraceString
import logging.Logger2
import reporting.DefaultErrorReporter

fun Logger2.logError(description: String, e: Throwable?) {
    info(e, description)
    DefaultErrorReporter.error(
        title = description,
        kind = e?.javaClass?.name.orEmpty(),
        description = e?.message.orEmpty(),
        debugDetails = if (e != null) e.toStackTraceString() else "",
    )
}
