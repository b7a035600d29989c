/*
 * Supplies the location Koin module as the single module of this provider.
 */
package com.calberio.location.google.koin

import androidx.annotation.Keep
import app.bootstrap.KoinModuleProvider
import app.location.locationModule
import org.koin.core.module.Module

@Keep
public class LocationModule : KoinModuleProvider {
    override fun koinModules(): List<Module> {
        return listOf(locationModule())
    }
}
