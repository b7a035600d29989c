/*
 * Registers one shared InstallationIdHeaderProvider in Koin, also resolvable as HeadersProvider.
 */
package app.installation

import app.network2.HeadersProvider
import org.koin.dsl.bind
import org.koin.dsl.module

val installationModule = module {
    single { InstallationIdHeaderProvider() } bind HeadersProvider::class
}
