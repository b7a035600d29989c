package app.di13

import app.accessibility4.SeldeRenRemoteDataSource
import app.accessibility4.SeldeRenRepository
import accessibilityapi.SeldeRenServiceFactory
import com.calberio.repository.selderen.api.SeldeRenService
import network.json.BaseUrls
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The receiver is unused; this always returns the same definitions as
 * defaultSeldeRenModule.
 */
fun SeldeRenServiceFactory.seldeRenModule() = defaultSeldeRenModule

/**
 * This is a getter, so each read builds a fresh Module with its own factory.
 */
internal val defaultSeldeRenModule: Module
    get() = module {
        val factory = SeldeRenServiceFactory()
        // The typed get selects the V3 base URL. bind also exposes this singleton as
        // SeldeRenService.
        single { factory.createService(get(), get<BaseUrls.V3BaseUrl>()) } bind SeldeRenService::class
        single { SeldeRenRemoteDataSource(get(), get()) }
        single { SeldeRenRepository(get()) }
    }
