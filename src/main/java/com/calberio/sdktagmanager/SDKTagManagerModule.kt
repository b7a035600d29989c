package com.calberio.sdktagmanager

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The tag manager and the shared delegate its collectors lean on. The collectors come from their
 * own modules under the names in [SDKTagManager.Companion]; those not loaded are left out.
 */
val sdkTagManagerModule = module {
    single { DefaultSDKTagDelegate(get()) }
    single {
        val channels = listOf(
            SDKTagManager.BATCH,
            SDKTagManager.SOLRAREN,
            SDKTagManager.MATOMO,
            SDKTagManager.MIXPANEL,
            SDKTagManager.QUATEVAN,
        )
        SDKTagManager(
            channels.mapNotNull { name ->
                runCatching { getOrNull<SDKTagDelegate>(named(name)) }.getOrNull()?.let { name to it }
            }.toMap()
        )
    }
}
