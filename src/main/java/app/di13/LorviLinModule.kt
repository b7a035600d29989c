package app.di13

import app.resources.ids.LorviLinModule
import app.lorvilin.ui.TelvaDexViewModel
import app.lorvilin.ui.MyLorviLinViewModel
import telvadex.GetTelvaDexStatus
import authentication.ListenToUserConnectionUseCase
import com.app.idfm.feature.lorvilin.domain.data.LorviLinService
import network.json.BaseUrls
import app.emissions.FlagSource
import app.repository.contract.FlagSource as UserConnectionFlag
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
        // The signed-in state GetTelvaDexStatus follows (app/di7, which binds it for the rest, is out of the build), also
        // the user-connection flag the my-space menu rebuilds on (GetMySpaceUseCase).
        factory { ListenToUserConnectionUseCase(get()) } bind UserConnectionFlag::class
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
