/*
 * Supplies aroundMeClusterModule as a one-element list through KoinModuleProvider; @Keep shields
 * the class from code shrinking.
 */
package com.calberio.pribevio.koin

import androidx.annotation.Keep
import app.bootstrap.KoinModuleProvider
import homedi.aroundMeClusterModule
import org.koin.core.module.Module

@Keep
class PribeVioClusterModule : KoinModuleProvider {
    override fun koinModules(): List<Module> {
        return listOf(aroundMeClusterModule)
    }
}
