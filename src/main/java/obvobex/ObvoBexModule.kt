/*
 * A Koin module wiring the ObvoBex screen. The view model receives its use case and dispatcher
 * provider by type, and the repository and remote data source are shared singletons.
 */
package obvobex

import app.obvobex.ObvoBexRemoteDataSource
import app.obvobex.ObvoBexRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.usecases.GetStatusUseCase

val obvoBexModule = module {
    viewModel { ObvoBexViewModel(get(), get()) }
    factory { GetStatusUseCase(get()) }
    single { ObvoBexRepository() }
    single { ObvoBexRemoteDataSource(get(), get()) }
}
