/*
 * Registers IA singletons with Koin: a service created for the V3 base URL, also bound as
 * IAService, then its remote data source and repository.
 */
package app.di13

import com.calberio.repository.ia.api.IAService
import network.json.BaseUrls
import app.ia3.IARemoteDataSource
import app.ia3.IARepository
import app.ia2.IAServiceFactory
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The receiver is unused.
 */
fun IAServiceFactory.iaModule() = defaultIAModule

internal val defaultIAModule: Module
    get() = module {
        val factory = IAServiceFactory()
        single { factory.createIAService(get(), get<BaseUrls.V3BaseUrl>()) } bind IAService::class
        single { IARemoteDataSource(get(), get()) }
        single { IARepository(get()) }
    }
