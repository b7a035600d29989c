package performance

import logging.Logger2

/**
 * Handed to lazy, so the logger is only built on first use.
 */
object StatLoggerProvider : () -> Logger2 {
    override fun invoke(): Logger2 {
        return Logger2("PerformanceDataProviderStat")
    }
}
