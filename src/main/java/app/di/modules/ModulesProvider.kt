/*
 * Supplies Koin with the repository module followed by sharedModule.
 */
package app.di.modules

import app.bootstrap.KoinModuleProvider
import app.ext.sharedModule
import org.koin.core.module.Module

class ModulesProvider : KoinModuleProvider {
  override fun koinModules(): List<Module> {
    return listOf(repositoryModules) + sharedModule
  }
}
