/*
 * Builds an Unleash feature-flag client whose proxy URL and client key each come from
 * getEnvironmentName, which is given the dev, qa, preprod and prod string resources plus a value
 * from UnleashConfigProvider. The same call, given only the four environment names, supplies the
 * environment set on the config. The app's version name is attached as the "version" context
 * property, so flags can be targeted by app version.
 */
package com.calberio.unleash.domain

import android.content.Context
import android.webkit.URLUtil

import com.calberio.core.util.getEnvironmentName
import com.calberio.feature.interop.unleash.provider.UnleashConfigProvider
import com.calberio.unleash.R

import io.getunleash.UnleashClient
import io.getunleash.UnleashConfig
import io.getunleash.UnleashContext
import io.getunleash.polling.PollingModes

import kotlin.collections.mutableMapOf

internal fun unleashClient(
    context: Context,
    unleashConfigProvider: UnleashConfigProvider
): UnleashClient {
    // If the URL getEnvironmentName picks is null or fails URLUtil.isValidUrl, the client is given the
    // unleash_proxy_disabled string as its proxy URL instead.
    val proxyUrl = context
        .getEnvironmentName(
            context.getString(R.string.unleash_proxy_dev),
            context.getString(R.string.unleash_proxy_qa),
            context.getString(R.string.unleash_proxy_preprod),
            context.getString(R.string.unleash_proxy_prod),
            unleashConfigProvider.provideUnleashUrl()
        )
        .takeIf(URLUtil::isValidUrl) ?: context.getString(R.string.unleash_proxy_disabled)

    // orEmpty turns a null pick into an empty string, so the client key is never null, but unlike
    // the proxy URL it is not checked.
    val secret = context
        .getEnvironmentName(
            context.getString(R.string.unleash_secret_dev),
            context.getString(R.string.unleash_secret_qa),
            context.getString(R.string.unleash_secret_preprod),
            context.getString(R.string.unleash_secret_prod),
            unleashConfigProvider.provideUnleashSecret()
        )
        .orEmpty()

    // Falls back to "default" when getEnvironmentName returns null.
    val instanceId = context.getEnvironmentName("dev", "qa", "preprod", "prod") ?: "default"

    val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    // Polling mode is autoPoll with an interval of 300, so flags refresh automatically once the
    // client runs.
    return UnleashClient(
        UnleashConfig.newBuilder()
            .environment(instanceId)
            .proxyUrl(proxyUrl)
            .clientKey(secret)
            .pollingMode(PollingModes.autoPoll(300))
            .build(),
        UnleashContext().newBuilder().properties(mutableMapOf("version" to versionName)).build()
    )
}
