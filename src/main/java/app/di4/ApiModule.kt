/*
 * Koin module binding each of three label provider interfaces to a key provider, which it creates
 * anew on every injection.
 */
package app.di4

import environment.ContextLabelProvider
import environment.EnvironmentLabelProvider
import environment.SessionLabelProvider
import org.koin.dsl.module

val apiModule = module {
    factory<EnvironmentLabelProvider> { SisApiKeyProvider() }
    factory<SessionLabelProvider> { UgapKeyProvider() }
    factory<ContextLabelProvider> { SavApiKeyProvider() }
}
