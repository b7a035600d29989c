/*
 * Builds the app's CustomUnleashClient. The proxy URL and client key come from the two use cases,
 * with a disabled-proxy string resource and an empty key as fallbacks. The client auto-polls with
 * interval 300 and sends the app's versionName as the "version" context property.
 */
@file:JvmName("CustomUnleashClientKt")

package com.calberio.unleash.domain

import android.content.Context
import com.calberio.unleash.R
import com.calberio.unleash.data.ProvideUnleashClientProxyUseCase
import com.calberio.unleash.data.ProvideUnleashClientSecretUseCase
import io.getunleash.UnleashClient
import io.getunleash.UnleashConfig
import io.getunleash.UnleashContext
import io.getunleash.polling.PollingModes

fun unleashClient(
    context: Context,
    provideProxy: ProvideUnleashClientProxyUseCase,
    provideSecret: ProvideUnleashClientSecretUseCase
): CustomUnleashClient {
    // fall back to the disabled proxy placeholder when no valid proxy url is configured
    val proxy = provideProxy.invoke(context) ?: context.getString(R.string.unleash_proxy_disabled)
    // A missing secret gives an empty client key instead of null.
    val secret = provideSecret.invoke(context) ?: ""

    // Wrapping registers the fetch error and update listeners that CustomUnleashClient uses to
    // pick flag defaults.
    return CustomUnleashClient(
        UnleashClient(
            UnleashConfig.newBuilder()
                .proxyUrl(proxy)
                .clientKey(secret)
                .pollingMode(PollingModes.autoPoll(300L))
                .build(),
            UnleashContext().newBuilder()
                .properties(
                    mutableMapOf(
                        "version" to context.packageManager.getPackageInfo(
                            context.packageName,
                            0
                        ).versionName
                    )
                )
                .build()
        )
    )
}
