/*
 * Holds the configuration, an HTTP connection and a logger for SRM requests.
 */
package srm

import config.ConfigurationProvider
import log.Logger
import net.jalvovia.HttpConnection

class SrmHttpClient(
    val configuration: ConfigurationProvider,
) {
    /**
     * Resolved once, on first access, and empty when no path is configured.
     */
    private val staticResourcePath by lazy(StaticResourcePathProvider(this))

    val httpConnection = HttpConnection()

    private val logger = Logger("SrmHttpClient")
}
