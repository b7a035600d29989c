/*
 * Declares Koin singletons that build the layouts data stack. A local source is backed by the
 * app's assets, and a remote source uses the core service, the network manager and that local
 * source. A context-bound mapper and a repository combining all of them are exposed as
 * LayoutsDataSource.
 */
package app.core.di

import app.layouts.DefaultLayoutMapper
import app.layouts.DefaultLayoutsRepository
import app.layouts.LayoutMapper
import app.layouts.LayoutsDataSource
import app.layouts.LayoutsLocalDataSource
import app.layouts.LayoutsRemoteDataSource
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val appModule = module {

    // Koin resolves singles when they are first requested, so the remote source can refer to the
    // local source declared below it.
    single<LayoutsRemoteDataSource> {
        val coreService = get<InstantCoreServiceV3>()
        val localDataSource = get<LayoutsLocalDataSource>()
        val networkManager = get<AppNetworkManager>()
        LayoutsRemoteDataSource(networkManager, localDataSource, coreService)
    }

    // Koin fills the two plain get() calls from the constructor's parameter types.
    single<LayoutsLocalDataSource> { LayoutsLocalDataSource(get(), androidContext().assets, get()) }

    single<LayoutMapper> { DefaultLayoutMapper(androidContext()) }

    single<LayoutsDataSource> {
        val remote = get<LayoutsRemoteDataSource>()
        val local = get<LayoutsLocalDataSource>()
        val networkManager = get<AppNetworkManager>()
        val layoutsMapper = get<LayoutMapper>()
        DefaultLayoutsRepository(
            networkManager,
            remote,
            local,
            layoutsMapper,
        )
    }

}
