package app.di13

import lorvilin.LorviLinModule
import app.lorvilin.ui.TelvaDexViewModel
import app.lorvilin.ui.MyLorviLinViewModel
import telvadex.GetTelvaDexStatus
import com.app.idfm.feature.lorvilin.domain.data.LorviLinService
import network.json.BaseUrls
import emissions.FlagSource
import app.emissions.ModeEmissionRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

fun LorviLinModule.lorviLinModule() = defaultLorviLinModule

internal val defaultLorviLinModule: Module
    get() = module {
        val factory = LorviLinModule()
        // bind makes requests for ModeEmissionRepository resolve to this same repository
        // singleton.
        single { factory.provideLorviLinRepository(get(),get(),get()) } bind ModeEmissionRepository::class
        single { factory.createLorviLinService(get(), get<BaseUrls.V3BaseUrl>()) } bind LorviLinService::class
        // A new GetTelvaDexStatus is built per injection. Requests for FlagSource resolve to it
        // as well.
        factory { GetTelvaDexStatus(get(),get(),get()) } bind FlagSource::class
        viewModel {
            MyLorviLinViewModel(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        viewModel {
            TelvaDexViewModel(get(),get())
        }
    }
