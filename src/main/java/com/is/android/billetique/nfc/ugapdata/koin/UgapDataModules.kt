/*
 * Returns, in a fixed order, the Koin modules this package contributes to bootstrap; @Keep stops
 * code shrinking from dropping or renaming the class, which nothing here names directly.
 */
package com.`is`.android.billetique.nfc.ugapdata.koin

import androidx.annotation.Keep
import app.bootstrap.KoinModuleProvider
import app.di24.appModule
import app.di24.module
import app.di24.sisModule
import com.`is`.android.billetique.nfc.koin.ticketingModule
import org.koin.core.module.Module

@Keep
internal class UgapDataModules : KoinModuleProvider {
    override fun koinModules(): List<Module> {
        return listOf(
            appModule,
            sisModule,
            module,
            ticketingModule,
        )
    }
}
