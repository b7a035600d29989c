/*
 * Supplies Koin with a single module list, built by concatenating four imported module groups in
 * the order written.
 */
package com.calberio.maas.koin

import androidx.annotation.Keep
import app.bootstrap.KoinModuleProvider
import app.di15.allModules
import app.di6.coreModules as baseModule
import app.hailing.inject.getModule
import app.strings.StringResourceCatalog
import org.koin.core.module.Module

@Keep
class MaasServiceModules : KoinModuleProvider {
    override fun koinModules(): List<Module> =
        allModules + getModule() + baseModule + StringResourceCatalog.modules()
}
