/*
 * Builds the logger used by the CPU collector's lazy logger property.
 */
package performance

import log.Logger

object StatLoggerProvider : () -> Logger {
    override fun invoke(): Logger {
        return Logger("PerformanceDataProviderStat")
    }
}
