package com.calberio.model.menu

import android.content.Context
import android.os.Bundle

/**
 * Picks, when a menu item is tapped, the activity it opens, by class name, so that the activity's
 * module is no compile-time dependency of the menu.
 */
abstract class ActivityRedirector {

    /** The activity class name [clazz] and the extras it is started with. */
    data class ActivityTarget(
        val clazz: String,
        val bundle: Bundle? = null,
    )

    abstract fun invoke(appContext: Context): ActivityTarget
}
