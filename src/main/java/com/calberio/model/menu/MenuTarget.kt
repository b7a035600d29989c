package com.calberio.model.menu

import android.content.Intent
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * What a menu item shows and does when it is tapped: its [title] and icon, the kind of [action], and
 * the screen it opens, given as
 * a fragment class ([fragmentNavigation]), a redirector that picks the fragment or the activity when
 * it is resolved, or an intent. [tag] is the analytics event sent on the tap.
 */
data class MenuTarget(
    val action: Action,
    @StringRes val title: Int,
    val imageResId: ImageRes? = null,
    val fragmentNavigation: FragmentNavigation? = null,
    val fragmentRedirector: FeatureRedirector? = null,
    val activityRedirector: ActivityRedirector? = null,
    val intentNavigation: IntentNavigation? = null,
    val tag: String? = null,
) {
    enum class Action {
        /** Opens the item's screen in the app. */
        NAVIGATE,

        /** Opens a page outside the app. */
        NAVIGATE_EXTERNAL,

        /** Signs the user out. */
        LOGOUT,
    }

    /** The item's icon: [active] is shown, [inactive] (when given) for a disabled item. */
    data class ImageRes(
        @DrawableRes val active: Int,
        @DrawableRes val inactive: Int? = null,
    )

    /** A screen opened by its fragment class, with its arguments. */
    data class FragmentNavigation(
        val className: KClass<out Fragment>,
        val args: Bundle? = null,
    )

    /** A screen opened by an intent. */
    data class IntentNavigation(val intent: Intent)
}
