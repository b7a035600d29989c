/*
 * Registers, as Koin singletons, a zones remote data source and a zones repository that receives
 * that data source, each built from get()-resolved dependencies.
 */
package app.di20

import app.zones.DefaultZonesRepository
import app.zones.ZonesRemoteDataSource
import app.zones.ZonesRepository
import org.koin.dsl.module

val networkModule = module {

    single<ZonesRemoteDataSource> {
        ZonesRemoteDataSource(
            appNetworkManager = get(),
            service = get()
        )
    }

    single<ZonesRepository> {
        DefaultZonesRepository(
            remote = get(),
            appNetworkManager = get()
        )
    }
}
