/*
 * Registers the common-services dependency definitions with start-up by returning
 * CommonServicesDi's single Koin module.
 */
package com.calberio.commonservices.google.koin

import androidx.annotation.Keep
import app.bootstrap.KoinModuleProvider
import app.services.di.CommonServicesDi
import org.koin.core.module.Module

@Keep
class CommonServicesModule : KoinModuleProvider {
    override fun koinModules(): List<Module> = listOf(CommonServicesDi.module)
}
