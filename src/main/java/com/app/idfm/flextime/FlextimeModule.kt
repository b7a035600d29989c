/*
 * Registers one shared IdfmFlextimeRepository as the FlextimeRepository, resolving its two
 * constructor dependencies from Koin.
 */
package com.app.idfm.flextime

import com.calberio.feature.interop.route.flextime.FlextimeRepository
import org.koin.dsl.module

val flextimeModule = module {
    single<FlextimeRepository> { IdfmFlextimeRepository(get(), get()) }
}
