/*
 * Picks the Unleash proxy URL for the running environment. Four per-environment values from
 * Secrets, each turned into null when blank, are passed with the config provider's URL to
 * getEnvironmentName, and its result is returned only when usable.
 */
package com.calberio.unleash.data

import android.content.Context
import android.webkit.URLUtil
import com.calberio.core.util.getEnvironmentName
import com.calberio.feature.interop.unleash.provider.UnleashConfigProvider
import com.calberio.repository.core.Secrets

class ProvideUnleashClientProxyUseCase(
    private val unleashConfigProvider: UnleashConfigProvider
) {
    fun invoke(context: Context): String? {
        val packageName = Secrets().javaClass.`package`!!.name
        val unleashDev = Secrets().getUnleashProxyDev(packageName).takeIf { it.isNotBlank() }
        val unleashQa = Secrets().getUnleashProxyQa(packageName).takeIf { it.isNotBlank() }
        val unleashPreProd = Secrets().getUnleashProxyPprod(packageName).takeIf { it.isNotBlank() }
        val unleashProd = Secrets().getUnleashProxyProd(packageName).takeIf { it.isNotBlank() }

        val url = context.getEnvironmentName(
            unleashDev,
            unleashQa,
            unleashPreProd,
            unleashProd,
            unleashConfigProvider.provideUnleashUrl()
        )

        // A blank or malformed choice becomes null, so the client builder falls back to its
        // disabled-proxy string.
        return url.takeIf { !url.isNullOrBlank() && URLUtil.isValidUrl(url) }
    }
}
