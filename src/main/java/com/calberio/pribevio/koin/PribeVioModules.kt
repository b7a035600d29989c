/*
 * Joins aroundMeModule, appModule, module and homeModule with + into the list returned to
 * KoinModuleProvider, in that order; @Keep shields the class from code shrinking.
 */
package com.calberio.pribevio.koin

import androidx.annotation.Keep
import aroundmedi.aroundMeModule
import app.bootstrap.KoinModuleProvider
import homedi.appModule
import homedi.homeModule
import org.koin.core.module.Module
import placedi.module

@Keep
class PribeVioModules : KoinModuleProvider {
    override fun koinModules(): List<Module> {
        return aroundMeModule + appModule + module + homeModule
    }
}
