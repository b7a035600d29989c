package com.`is`.android.billetique.nfc.dal.api

import android.content.Context
import app.environment.EndpointProvider
import env.resolveSisEnvironment
import org.koin.mp.KoinPlatformTools

/**
 * Base address of the SIS back end for the current environment (the same value as the
 * SIS_ENV_URL single of the SIS services); it ends with a separator.
 */
fun Context.getSisEnvironmentUrl(): String {
    val endpointProvider = KoinPlatformTools.defaultContext().get().get<EndpointProvider>()
    return getString(resolveSisEnvironment(endpointProvider).labelResource)
}
