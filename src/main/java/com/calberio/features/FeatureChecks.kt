package com.calberio.features

import android.content.Context
import app.feature.modules.isFeatureEnabled
import com.calberio.features.Feature.FeatureInfo

/**
 * Whether the feature is on, by the feature registry's rule (resource flag, then preference).
 */
fun Context.hasFeature(feature: FeatureInfo): Boolean = isFeatureEnabled(feature)
