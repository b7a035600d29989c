/*
 * Supplies the app bootstrap with a one-item list holding unleashModule.
 */
package com.calberio.unleash.koin

import androidx.annotation.Keep
import app.bootstrap.KoinModuleProvider
import org.koin.core.module.Module

@Keep
class UnleashModule : KoinModuleProvider {
    override fun koinModules(): List<Module> {
        return listOf(
            unleashModule,
        )
    }
}
