/*
 * Splits flag access into a reader returning Boolean, by-name or Long values at once and an
 * observable returning a boolean flag as a Flow.
 */
package app.featureflag

import kotlinx.coroutines.flow.Flow

interface FeatureFlagService {
    val flagReader: FeatureFlagReader
    val flagObservable: FlagObservable

    interface FeatureFlagReader {
        fun isEnabled(flag: BooleanFeatureFlag): Boolean
        fun isEnabledByName(flag: String): Boolean
        fun getLongValue(flag: LongFeatureFlag): Long
    }

    interface FlagObservable {
        fun observe(flag: BooleanFeatureFlag): Flow<Boolean>
    }
}
