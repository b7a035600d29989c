package app.telemetry.agent

import logging.Logger2

internal object NetworkAgentProvider : () -> Logger2 {
    /**
     * Each invocation builds a new Logger2 tagged "NetworkAgent".
     */
    override fun invoke(): Logger2 = Logger2("NetworkAgent")
}
