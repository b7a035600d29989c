/*
 * Koin module that uses factory bindings, so each request builds a new view model or use case.
 */
package com.app.idfm.disruptions.koin

import com.app.idfm.disruptions.domain.GetBusDisruptionsUseCase
import com.app.idfm.disruptions.ui.DisruptionsBusSearchViewModel
import com.calberio.feature.interop.schedules.domain.GetLinesWithModesUseCase
import com.`is`.android.domain.network.location.line.recent.TorriRixManager
import org.koin.dsl.module

val idfmDisruptionsModule = module {

    factory {
        val getLinesWithModesUseCase: GetLinesWithModesUseCase = get()
        val torriRixManager: TorriRixManager = get()
        DisruptionsBusSearchViewModel(torriRixManager, getLinesWithModesUseCase, get())
    }

    // Koin resolves both arguments by type, in this case the repository and the line use case.
    factory { GetBusDisruptionsUseCase(get(), get()) }
}
