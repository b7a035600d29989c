/*
 * Supplies the Unleash server URL and secret, each as a map of string keys to string values.
 */
package com.calberio.feature.interop.unleash.provider

import java.util.HashMap

interface UnleashConfigProvider {
    fun provideUnleashUrl(): HashMap<String, String>
    fun provideUnleashSecret(): HashMap<String, String>
}
