package app.di26

import app.di.context.GlobalContextHolder
import app.di.core.Context2

/**
 * Common interface for Koin access.
 */
interface KoinProvider {
    /**
     * Resolves from the global default context on every call; nothing is cached here.
     */
    fun getKoin(): Context2 = GlobalContextHolder.defaultContext().get()
}
