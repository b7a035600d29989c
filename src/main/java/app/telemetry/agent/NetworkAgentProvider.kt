package app.telemetry.agent

import log.Logger

internal object NetworkAgentProvider : () -> Logger {
    /**
     * Each invocation builds a new Logger tagged "NetworkAgent".
     */
    override fun invoke(): Logger = Logger("NetworkAgent")
}
