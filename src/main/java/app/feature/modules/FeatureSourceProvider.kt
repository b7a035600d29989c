package app.feature.modules

/**
 * Provides an optional [FeatureSource]; none is available, so null is returned
 */
object FeatureSourceProvider {
    interface FeatureSource

    @Suppress("RedundantNullableReturnType")
    fun getSource(): FeatureSource? {
        // This always returns null, so callers must handle a missing source.
        return null
    }
}
