/*
 * Groups the descriptors for Google-backed modules: each nested object returns a fixed feature
 * name, a null preference key and a fully qualified module class name through getters over private
 * constants. The features array collects all six objects, in an order that differs from their
 * declaration, for callers that handle them together. A new descriptor is in that list only once
 * it is also added to the array, and the array's element type is inferred as the objects' common
 * supertype.
 */
package app.feature.modules

/**
 * A collection of Google-related feature modules.
 */
object GoogleFeatures {
    /**
     * Returns an array of all Google feature modules.
     */
    val features = arrayOf(
        GoogleCommonServicesFeature,
        GoogleLocationFeature,
        GoogleMapsFeature,
        GoogleMessagingFeature,
        GoogleVisionFeature,
        GooglePerformanceFeature
    )

    /**
     * Represents the Google Common Services feature module.
     */
    object GoogleCommonServicesFeature : AppModule {
        // The type is inferred from the constant as String, so this getter returns the same text
        // on every read.
        override val name get() = featureName
        override val prefKey: String? get() = preferenceKey

        private const val featureName = "google_commonservices"
        // Null, as in every descriptor of this file.
        private val preferenceKey: String? = null

        override val moduleClassName: String? get() = koinModuleClassName
        // The class is named only by this string, so a renamed or moved class is not caught at
        // build time.
        private const val koinModuleClassName = "com.calberio.commonservices.google.koin.CommonServicesModule"
    }

    /**
     * Represents the Google Vision feature module.
     */
    object GoogleVisionFeature : AppModule {
        override val name get() = featureName

        override val prefKey: String? get() = preferenceKey

        override val moduleClassName: String? get() = koinModuleClassName

        private const val featureName = "google_vision"
        private val preferenceKey: String? = null
        /**
         * Shares the simple name VisionModule with the Huawei descriptor; only the google package
         * segment differs.
         */
        private const val koinModuleClassName = "com.calberio.vision.google.koin.VisionModule"
    }

    /**
     * Represents the Google Maps feature module.
     */
    object GoogleMapsFeature : AppModule {
        override val name get() = featureName

        override val prefKey: String? get() = preferenceKey

        override val moduleClassName: String? get() = koinModuleClassName

        private const val featureName = "google_maps"
        private val preferenceKey: String? = null
        private const val koinModuleClassName = "com.calberio.maps.google.koin.MapsModule"
    }

    /**
     * Represents the Google Location feature module.
     */
    object GoogleLocationFeature : AppModule {
        override val name get() = featureName

        override val prefKey: String? get() = preferenceKey

        override val moduleClassName: String? get() = koinModuleClassName

        private const val featureName = "google_location"
        private val preferenceKey: String? = null
        private const val koinModuleClassName = "com.calberio.location.google.koin.LocationModule"
    }

    /**
     * Represents the Google Performance feature module.
     */
    object GooglePerformanceFeature : AppModule {
        override val name get() = featureName

        override val prefKey: String? get() = preferenceKey

        override val moduleClassName: String? get() = koinModuleClassName

        private const val featureName = "google_performance"
        private val preferenceKey: String? = null
        /**
         * Performance has no Huawei counterpart, so the Google array holds six objects against
         * five in HuaweiFeatures.
         */
        private const val koinModuleClassName = "com.calberio.performance.google.koin.PerformanceModule"
    }

    /**
     * Represents the Google Messaging feature module.
     */
    object GoogleMessagingFeature : AppModule {
        override val name get() = featureName

        override val prefKey: String? get() = preferenceKey

        override val moduleClassName: String? get() = koinModuleClassName

        private const val featureName = "google_messaging"
        private val preferenceKey: String? = null
        private const val koinModuleClassName = "com.calberio.messaging.google.koin.MessagingModule"
    }
}
