/*
 * Lets app start-up load solrarenModule by returning it as the only Koin module from this
 * provider.
 */
package com.calberio.contentsquarecollector.koin

import androidx.annotation.Keep
import app.analytics.solraren.solrarenModule
import app.bootstrap.KoinModuleProvider
import org.koin.core.module.Module

@Keep
class SolrarenModule : KoinModuleProvider {
    override fun koinModules(): List<Module> = listOf(solrarenModule)
}
