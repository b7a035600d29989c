/*
 * Runs as an androidx.startup initializer with no dependencies. It creates the shared
 * ActivityTracker from the application context only if none exists yet, then builds
 * AutoStartLifecycleCallbacks with the given context.
 */
package com.solraren.android.internal.features.initialize

import android.app.Application
import android.content.Context
import app.autostart.AutoStartLifecycleCallbacks
import androidx.startup.Initializer
import lifecycle.ActivityTracker

internal class CSQInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        if (ActivityTracker.instance == null) {
            ActivityTracker.instance = ActivityTracker(context.applicationContext as Application)
        }
        AutoStartLifecycleCallbacks(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
