/*
 * Registers four Koin singletons, each an environment resolved from the Android context by an
 * extension function that receives one further dependency fetched through get().
 */
package app.di24

import env.resolveQlfEnvironment
import env.resolveSigEnvironment
import env.resolveSisEnvironment
import env.resolveUgapEnvironment

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val appModule: Module = module {
    single { androidContext().resolveQlfEnvironment(get()) }
    single { androidContext().resolveSisEnvironment(get()) }
    single { androidContext().resolveUgapEnvironment(get()) }
    single { androidContext().resolveSigEnvironment(get()) }
}
