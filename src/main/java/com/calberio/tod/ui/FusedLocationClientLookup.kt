/*
 * Resolves a FusedLocationClient from the Koin scope of the given component each time the function
 * is invoked, not when the object is constructed.
 */
package com.calberio.tod.ui

import android.content.ComponentCallbacks
import com.calberio.core.util.location.FusedLocationClient
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class FusedLocationClientLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> FusedLocationClient {
    override operator fun invoke(): FusedLocationClient {
        // Qualifier and parameter supplier are forwarded unchanged; null for either means none is
        // applied.
        return callbacks.getKoinScope().get(FusedLocationClient::class, qualifier, parameters)
    }
}
