/*
 * Koin module that creates one IdfmUnleashConfigProvider only when it is first requested, from the
 * Android context's resources and the registered IdfmSettingsEndpointProvider, and binds it as
 * UnleashConfigProvider.
 */
@file:JvmName("IdfmUnleashConfigProviderKt")

package com.app.idfm.unleash

import com.app.idfm.settings.IdfmSettingsEndpointProvider
import com.calberio.feature.interop.unleash.provider.UnleashConfigProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val idfmUnleashModule = module(createdAtStart = false) {
    single { IdfmUnleashConfigProvider(androidContext().resources, get<IdfmSettingsEndpointProvider>()) } bind UnleashConfigProvider::class
}
