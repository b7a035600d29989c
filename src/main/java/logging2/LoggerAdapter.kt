/*
 * Implements Logger2, imported under the alias Logger, by forwarding each call to the matching
 * Logger2 method.
 */
package logging2

import logging.Logger2 as Logger
import logging.Logger2

internal class LoggerAdapter : Logger {
    override fun logWarning(t: Throwable) = Logger2.warn(t)

    override fun logDebug(t: Throwable) = Logger2.debug(t)

    override fun logInfo(message: String, vararg params: Any?) {
        // The spread operator passes the arguments on individually, not as one nested array.
        Logger2.info(message = message, params = *params)
    }

    override fun logVerbose(message: String, vararg params: Any?) {
        Logger2.verbose(message = message, params = *params)
    }

    override fun logError(message: String, vararg params: Any?) {
        // Error messages are logged with a null exception.
        Logger2.error(exception = null, message = message, params = *params)
    }

    override fun logFatal(t: Throwable, message: String, vararg params: Any?) {
        Logger2.fatal(exception = t, message = message, params = *params)
    }
}
