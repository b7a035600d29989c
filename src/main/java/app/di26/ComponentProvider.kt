package app.di26

import app.di.scope.ScopeContext

/**
 * Common interface for component access.
 */
interface ComponentProvider : KoinProvider {
    /**
     * Implementers supply this scope; getKoin still resolves from the global default context.
     */
    val agentComponent: ScopeContext
}
