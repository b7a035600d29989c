/*
 * Hands the feature's single jalneTecModule to the app bootstrap through the KoinModuleProvider
 * contract.
 */
package com.calberio.feature.jalnetec.koin

import androidx.annotation.Keep
import app.bootstrap.KoinModuleProvider
import app.di.jalneTecModule
import org.koin.core.module.Module

@Keep
class JalneTecModules : KoinModuleProvider {
    override fun koinModules(): List<Module> = listOf(jalneTecModule)
}
