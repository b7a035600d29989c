/*
 * Wraps an UnleashClient and tracks whether the last toggle fetch failed, which decides the
 * default used for flag reads.
 */
package com.calberio.unleash.domain

import io.getunleash.UnleashClient

/**
 * custom unleash client wrapper to handle flags switch
 */
class CustomUnleashClient(
    private val unleashClient: UnleashClient
) {

    private var fetchFailed = false

    init {
        unleashClient.addTogglesErroredListener { fetchFailed = true }
        unleashClient.addTogglesUpdatedListener { fetchFailed = false }
    }

    /**
     * After a failed fetch the caller's default applies; otherwise false does, so flags that are
     * absent read as off.
     */
    fun isEnabled(flagName: String, defaultValue: Boolean): Boolean =
        if (fetchFailed) {
            unleashClient.isEnabled(flagName, defaultValue)
        } else {
            unleashClient.isEnabled(flagName, false)
        }
}
