/*
 * Supplies the single guiding Koin module through KoinModuleProvider; @Keep shields the class from
 * code shrinking.
 */
package com.calberio.guiding.koin

import androidx.annotation.Keep
import app.bootstrap.KoinModuleProvider
import guidingdi.guidingModule
import org.koin.core.module.Module

@Keep
class GuidingModule : KoinModuleProvider {
    override fun koinModules(): List<Module> {
        return listOf(guidingModule)
    }
}
