/*
 * Registers the three environment key providers with Koin as factories, so every lookup of a
 * provider interface builds a new instance of its Idfm implementation.
 */
package com.app.idfm.keys

import com.`is`.android.billetique.nfc.dal.api.SavEnvironmentKeyProvider
import com.`is`.android.billetique.nfc.dal.api.SisEnvironmentKeyProvider
import com.`is`.android.billetique.nfc.dal.api.UgapConfigurationKeyProvider
import org.koin.dsl.module

val idfmEnvProviderModule = module {
    factory<SisEnvironmentKeyProvider> { IdfmSisEnvironmentKeyProvider() }
    factory<UgapConfigurationKeyProvider> { IdfmUgapConfigurationKeyProvider() }
    factory<SavEnvironmentKeyProvider> { IdfmSavEnvironmentKeyProvider() }
}
