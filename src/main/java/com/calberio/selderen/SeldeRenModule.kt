/*
 * Supplies two Koin modules, each built from a new factory instance; @Keep stops code shrinking
 * from stripping or renaming this provider.
 */
package com.calberio.selderen

import androidx.annotation.Keep
import app.bootstrap.KoinModuleProvider
import di.seldeRenModule
import di.ticketModule
import org.koin.core.module.Module
import app.repository.RepositoryFactory
import services.InfosServiceFactory

@Keep
class SeldeRenModule : KoinModuleProvider {
    override fun koinModules(): List<Module> = listOf(
        seldeRenModule(InfosServiceFactory()),
        ticketModule(RepositoryFactory()),
    )
}
