package com.calberio.model.menu

import android.content.Context
import android.os.Bundle

/**
 * Picks, when a menu item is tapped, the feature screen it opens, by fragment class name, so that
 * the feature's module is no compile-time dependency of the menu.
 */
abstract class FeatureRedirector {

    /** The fragment class name [path] and the arguments it gets. */
    data class FeatureTarget(
        val path: String,
        val args: Bundle? = null,
    )

    abstract fun invoke(appContext: Context): FeatureTarget
}
