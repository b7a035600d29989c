/*
 * Koin module wiring Unleash: one eagerly created CustomUnleashClient, fresh proxy and secret use
 * cases per resolution, and a single UnleashFeatureFlagRequester bound as FeatureFlagRequester.
 */
@file:JvmName("UnleashModuleKt")

package com.calberio.unleash.koin

import com.calberio.toggling.domain.FeatureFlagRequester
import com.calberio.unleash.data.ProvideUnleashClientProxyUseCase
import com.calberio.unleash.data.ProvideUnleashClientSecretUseCase
import com.calberio.unleash.domain.UnleashFeatureFlagRequester
import com.calberio.unleash.domain.unleashClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val unleashModule = module {
    // createdAtStart builds the client when Koin starts, so it exists before the first flag read.
    single(createdAtStart = true) {
        unleashClient(
            androidContext(),
            get(),
            get()
        )
    }

    factory { ProvideUnleashClientSecretUseCase(get()) }
    factory { ProvideUnleashClientProxyUseCase(get()) }

    single<FeatureFlagRequester> { UnleashFeatureFlagRequester(get(), get(), get()) }
}
