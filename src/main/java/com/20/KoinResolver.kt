/*
 * Resolves a FusedLocationClient from the given component's Koin scope each time it is invoked,
 * using the stored qualifier and parameters.
 */
package com.`20`

import android.content.ComponentCallbacks
import app.location.FusedLocationClient
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class KoinResolver(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> FusedLocationClient {
    override fun invoke(): FusedLocationClient {
        // The lookup runs again on every call, and this class caches nothing.
        return componentCallbacks.getKoinScope().get(FusedLocationClient::class, qualifier, parameters)
    }
}
