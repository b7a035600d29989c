/*
 * Mirrors the Google descriptors for Huawei-backed modules: five nested objects, each returning a
 * fixed feature name, a null preference key and a module class name through getters over private
 * constants. The features array matches the first five entries of the Google array position by
 * position; the Google array adds a sixth, performance, with no Huawei counterpart.
 */
package app.feature.modules

object HuaweiFeatures {
    /**
     * A descriptor not added here is left out of this list, whose element type is the common
     * supertype of the five objects.
     */
    val features = arrayOf(
        HuaweiCommonServicesFeature,
        HuaweiLocationFeature,
        HuaweiMapsFeature,
        HuaweiMessagingFeature,
        HuaweiVisionFeature
    )

    object HuaweiCommonServicesFeature : AppModule {
        override val name get() = featureName

        override val prefKey: String? get() = preferenceKey

        override val moduleClassName: String? get() = koinModuleClassName

        private const val featureName = "huawei_commonservices"
        private val preferenceKey: String? = null
        // Differs from the Google common services class name only in its huawei package segment.
        private const val koinModuleClassName = "com.calberio.commonservices.huawei.koin.CommonServicesModule"
    }

    object HuaweiVisionFeature : AppModule {
        override val name get() = featureName

        override val prefKey: String? get() = preferenceKey

        override val moduleClassName: String? get() = koinModuleClassName

        private const val featureName = "huawei_vision"
        private val preferenceKey: String? = null
        private const val koinModuleClassName = "com.calberio.vision.huawei.koin.VisionModule"
    }

    object HuaweiMapsFeature : AppModule {
        override val name get() = featureName

        override val prefKey: String? get() = preferenceKey

        override val moduleClassName: String? get() = koinModuleClassName

        private const val featureName = "huawei_maps"
        private val preferenceKey: String? = null
        private const val koinModuleClassName = "com.calberio.maps.huawei.koin.MapsModule"
    }

    object HuaweiLocationFeature : AppModule {
        override val name get() = featureName

        override val prefKey: String? get() = preferenceKey

        override val moduleClassName: String? get() = koinModuleClassName

        /**
         * Declared before featureName, unlike its siblings; the order does not matter because the
         * getters read these values only when called.
         */
        private val preferenceKey: String? = null
        private const val featureName = "huawei_location"
        private const val koinModuleClassName = "com.calberio.location.huawei.koin.LocationModule"
    }

    object HuaweiMessagingFeature : AppModule {
        override val name get() = featureName

        override val prefKey: String? get() = preferenceKey

        override val moduleClassName: String? get() = koinModuleClassName

        private const val featureName = "huawei_messaging"
        private val preferenceKey: String? = null
        private const val koinModuleClassName = "com.calberio.messaging.huawei.koin.MessagingModule"
    }
}
