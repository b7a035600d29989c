/*
 * Picks the Unleash client secret for the running environment the same way as the proxy lookup:
 * blank Secrets values become null, and getEnvironmentName chooses among them and the config
 * provider's secret.
 */
package com.calberio.unleash.data

import android.content.Context
import com.calberio.core.util.getEnvironmentName
import com.calberio.feature.interop.unleash.provider.UnleashConfigProvider
import com.calberio.repository.core.Secrets

class ProvideUnleashClientSecretUseCase(
    private val unleashConfigProvider: UnleashConfigProvider
) {
    fun invoke(context: Context): String? {
        // Secrets is looked up by its own package name; the !! throws if the class reports no
        // package.
        val packageName = Secrets().javaClass.`package`!!.name
        val unleashDev = Secrets().getUnleashSecretDev(packageName).takeIf { it.isNotBlank() }
        val unleashQa = Secrets().getUnleashSecretQa(packageName).takeIf { it.isNotBlank() }
        val unleashPreProd =
            Secrets().getUnleashSecretPprod(packageName).takeIf { it.isNotBlank() }
        val unleashProd = Secrets().getUnleashSecretProd(packageName).takeIf { it.isNotBlank() }

        val secret = context.getEnvironmentName(
            unleashDev,
            unleashQa,
            unleashPreProd,
            unleashProd,
            unleashConfigProvider.provideUnleashSecret()
        )

        // A blank result is returned as null.
        return secret.takeIf { !secret.isNullOrBlank() }
    }
}
