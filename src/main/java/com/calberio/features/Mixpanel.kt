/*
 * Declares two feature descriptors for the mixpanel collectors: Core carries a preference name,
 * Google has none, and features lists them in the order Core, Google for callers that handle both
 * together.
 */
package com.calberio.features

import com.calberio.features.Feature.FeatureInfo

object Mixpanel {
    val features = arrayOf(Core, Google)

    object Core : FeatureInfo {
        const val PREFERENCE_NAME = "pref_mixpanel"

        override val name = "mixpanel"
        override val preferenceName = PREFERENCE_NAME
        override val koinModule: String = KOIN_MODULE

        internal const val KOIN_MODULE = "com.calberio.mixpanelcollector.koin.MixpanelCollectorModule"
    }

    object Google : FeatureInfo {
        override val name: String = "google_mixpanel"
        override val preferenceName: String? = null
        override val koinModule: String = KOIN_MODULE
        const val KOIN_MODULE = "com.calberio.mixpanel.google.koin.MixpanelModule"
    }
}
