/*
 * Declares one method that returns a list of Koin modules.
 */
package app.bootstrap

import org.koin.core.module.Module

interface KoinModuleProvider {
    fun koinModules(): List<Module>
}
