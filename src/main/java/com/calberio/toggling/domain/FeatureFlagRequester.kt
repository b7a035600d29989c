package com.calberio.toggling.domain

import android.content.Context

/**
 * Answers whether a feature flag (a bool resource id) is on.
 */
interface FeatureFlagRequester {
    fun hasFeatureFlag(featureFlag: Int, context: Context): Boolean
}
