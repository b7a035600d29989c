package app.services.di

import app.googleservices.GoogleApiHelper
import app.googleservices.MainThreadExecutorProvider
import commonservices.ApiAvailabilityProvider
import commonservices.MainExecutorProvider
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The services layer on Google Play services, loaded by the feature registry through
 * CommonServicesModule when the google_commonservices feature is on.
 */
object CommonServicesDi {
    val module: Module = module {
        single<ApiAvailabilityProvider> { GoogleApiHelper() }
        single<MainExecutorProvider> { MainThreadExecutorProvider() }
    }
}
