package com.calberio.unleash.domain

import android.content.Context
import android.webkit.URLUtil
import com.calberio.feature.toggling.R
import com.calberio.toggling.domain.FeatureFlagRequester
import com.calberio.unleash.data.ProvideUnleashClientProxyUseCase
import com.calberio.unleash.data.ProvideUnleashClientSecretUseCase
import com.`is`.android.sharedextensions.hasFeatureFlag

class UnleashFeatureFlagRequester(
    private val unleashClient: CustomUnleashClient,
    private val provideProxy: ProvideUnleashClientProxyUseCase,
    private val provideSecret: ProvideUnleashClientSecretUseCase
) : FeatureFlagRequester {

    /**
     * use unleash only for these flags, in all other cases use is.android hasFeatureFlag
     */
    private val unleashKeys = mapOf(
        R.bool.flag_obbeza_enable to "OBBEZA",
        com.calberio.core.R.bool.pref_search_map_search to "inno_search_place_map_app",
        R.bool.flag_device_link_enable to "device_link_purchase_app"
    )

    /**
     * When unleash is configured and the flag is mapped, get the unleash flag value, otherwise get the populate flag value
     */
    override fun hasFeatureFlag(featureFlag: Int, context: Context): Boolean {
        // Read first because it is both the fallback and the default passed to Unleash.
        val populateFlag = context.hasFeatureFlag(featureFlag)

        // fetch unleash flag only for selected features flags, fallback on is.android value otherwise
        return if (canUseUnleash(context) && unleashKeys.keys.contains(featureFlag)) {
            // Non-null because the key was checked just above.
            val populateFlagKey = unleashKeys[featureFlag]!!
            unleashClient.isEnabled(populateFlagKey, populateFlag)
        } else populateFlag
    }

    /**
     * Evaluated on every hasFeatureFlag call, so Secrets is read again each time.
     */
    private fun canUseUnleash(context: Context): Boolean {
        // Repeats the blank and URL checks already made by the proxy use case.
        val unleashProxy =
            provideProxy.invoke(context).takeIf { !it.isNullOrBlank() && URLUtil.isValidUrl(it) }
        val unleashSecret =
            provideSecret.invoke(context).takeIf { !it.isNullOrBlank() }

        return unleashProxy != null && unleashSecret != null
    }
}
