/*
 * Koin module that registers the NorraLin remote data source, pass cache and repository as
 * singletons. The repository is wired from those two plus an AppNetworkManager, and the data
 * source takes an InstantCoreServiceV3; both are resolved from the container.
 */
package app.injection2

import app.norralin.DefaultNorraLinRepository
import app.norralin.PassCache
import app.norralin.RemoteNorraLinDataSource
import app.norralin.NorraLinRepository
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import org.koin.core.module.Module
import org.koin.dsl.module

val appModule: Module = module {
    // Data source
    single {
        RemoteNorraLinDataSource(get<InstantCoreServiceV3>())
    }

    // Cache provider
    single {
        PassCache()
    }

    // Repository
    single<NorraLinRepository> {
        DefaultNorraLinRepository(
            appNetworkManager = get<AppNetworkManager>(),
            remoteDataSource = get<RemoteNorraLinDataSource>(),
            cacheProvider = get<PassCache>()
        )
    }
}
