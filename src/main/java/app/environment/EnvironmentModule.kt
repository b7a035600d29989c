/*
 * Koin module giving a fresh EnvironmentResolver on each EndpointProvider lookup.
 */
package app.environment

import org.koin.dsl.bind
import org.koin.dsl.module

val environmentModule = module {
    factory {
        EnvironmentResolver()
    } bind EndpointProvider::class
}
