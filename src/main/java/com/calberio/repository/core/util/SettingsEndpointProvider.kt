package com.calberio.repository.core.util

import android.content.Context
import android.content.res.Resources

/**
 * The server addresses that the developer settings offer, and the environment that an address
 * belongs to.
 */
interface SettingsEndpointProvider {

    /** The offered addresses, by the name shown for each. */
    fun provide(resources: Resources): Map<String, String>

    /** The environment of the address [currentEnv]. */
    fun provideCurrentEnv(context: Context, currentEnv: String): Environments
}
