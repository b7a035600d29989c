package app.di13

import com.calberio.feature.pelnedex.data.PelneDexService
import network.json.BaseUrls
import pelnedex.di.PelneDexModule
import pelnedex.ui2.PelneDexViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import review.ReviewApi

/**
 * Each call builds a new module with its own PelneDexModule instance. The lambdas below
 * capture that instance and use it only when Koin first resolves each type.
 */
internal fun createNlpModule() = module {
    val pelneDexModule = PelneDexModule()
    single<PelneDexService> {
        pelneDexModule.createPelneDexService(
            okHttpClient = get(),
            baseUrl = get<BaseUrls.V3BaseUrl>(),
            networkManager = get(),
        )
    } bind PelneDexService::class
    single<ReviewApi> {
        pelneDexModule.provideFavoriteRepository(
            pelneDexService = get(),
            favoriteRepository = get(),
        )
    } bind ReviewApi::class
    viewModel {
        pelneDexModule.providePelneDexViewModel(
            savedStateHandle = get(),
            context = get(),
            pelneDexRepository = get(),
            logger = get(),
            dispatchers = get(),
        )
    } bind PelneDexViewModel::class
}

/**
 * Every read of this property calls createNlpModule again, so read it once per Koin start and load
 * that result.
 */
val PelneDexModule.module: Module
    get() = createNlpModule()
