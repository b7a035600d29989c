/*
 * Declares the ticketing-related features as FeatureInfo objects under one namespace; Ticketing
 * itself implements nothing and only groups them. Each nested object supplies a name, a preference
 * name and a Koin module given as a class-name string. Six of the seven nested objects expose a
 * non-null preference name taken from their PREFERENCE_NAME constant, and Airweb returns null
 * instead.
 */
package com.calberio.features

object Ticketing {
    object Core : Feature.FeatureInfo {
        override val name: String = "ticketing"

        /**
         * preferenceName is assigned from this constant, so the two always hold the same value.
         */
        const val PREFERENCE_NAME = "pref_ticketing"
        override val preferenceName: String = PREFERENCE_NAME

        const val KOIN_MODULE = "com.calberio.android.eticketing.koin.ETicketingModule"
        override val koinModule: String = KOIN_MODULE
    }

    object Onboarding : Feature.FeatureInfo {
        override val name: String = "ticketingOnboarding"

        const val PREFERENCE_NAME = "pref_ticketingOnboarding"
        override val preferenceName: String = PREFERENCE_NAME

        const val KOIN_MODULE = "com.calberio.eticketing.onboarding.koin.OnboardingTicketingModules"
        override val koinModule: String = KOIN_MODULE
    }

    object Geofence : Feature.FeatureInfo {
        override val name: String = "ticketingGeofence"

        const val PREFERENCE_NAME = "pref_ticketingGeofence"
        override val preferenceName: String = PREFERENCE_NAME

        const val KOIN_MODULE = "com.calberio.android.eticketing.geofence.koin.GeofenceTicketingModules"
        override val koinModule: String = KOIN_MODULE
    }

    /**
     * Named nfc, without the ticketing prefix most siblings use, so any lookup by name must use
     * this exact string.
     */
    object Nfc : Feature.FeatureInfo {
        override val name: String = "nfc"

        const val PREFERENCE_NAME = "pref_nfc"
        override val preferenceName: String = PREFERENCE_NAME

        const val KOIN_MODULE = "com.calberio.mticket.nfc.koin.NfcServiceModules"
        override val koinModule: String = KOIN_MODULE
    }

    object QRCode : Feature.FeatureInfo {
        override val name: String = "ticketingQRCode"

        const val PREFERENCE_NAME = "pref_ticketingQRCode"
        override val preferenceName: String = PREFERENCE_NAME

        const val KOIN_MODULE = "com.calberio.android.mticket.qrcode.koin.QRCodeTicketingModules"
        override val koinModule: String = KOIN_MODULE
    }

    object ExternalTicketing : Feature.FeatureInfo {
        override val name: String = "externalTicketing"

        /**
         * Unlike the other preference names, this one does not repeat the feature name:
         * externalTicketing maps to pref_external_ticketing.
         */
        const val PREFERENCE_NAME = "pref_external_ticketing"
        override val preferenceName: String = PREFERENCE_NAME

        const val KOIN_MODULE = "com.calberio.mticket.externalticketing.koin.ExternalTicketingModule"
        override val koinModule: String = KOIN_MODULE
    }

    object Airweb : Feature.FeatureInfo {
        override val name: String = "airweb"
        /**
         * This feature has no preference name, so code reading preferenceName must handle null
         * here.
         */
        override val preferenceName: String? = null

        const val KOIN_MODULE = "com.calberio.mticket.airweb.koin.AirwebModule"
        override val koinModule: String = KOIN_MODULE
    }
}
