package com.`is`.android.sharedextensions

import android.content.Context
import androidx.annotation.BoolRes
import android.preference.PreferenceManager

/**
 * A feature flag is a bool resource. A value saved in the default preferences under the
 * resource's full name (as the developer settings write it) overrides the resource value.
 */
fun Context.hasFeatureFlag(@BoolRes featureFlag: Int): Boolean =
    PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
        resources.getResourceName(featureFlag),
        resources.getBoolean(featureFlag)
    )
