package app.menu

import androidx.fragment.app.Fragment
import app.text.TextValue
import tracking.ContactUsEvent
import kotlin.reflect.KClass

/**
 * What a menu entry does: its bottom bar item id (bottom bar tabs only), its icon, the title it is
 * tracked (and shown) under, the kind of action, its analytics values, and the screen it opens:
 * a fixed [routeInformation], or one that [dynamicRouteProvider] picks when it is resolved.
 */
data class MenuTarget(
    val bottomNavId: Int? = null,
    val title: MenuTitle?,
    val trackingTitle: TextValue?,
    val targetActionType: TargetActionType,
    val valueEvent: String?,
    val routeInformation: FragmentNavigation? = null,
    val dynamicRouteProvider: FragmentRedirector? = null,
    val contactUsEvent: ContactUsEvent? = null,
    val meanType: MeanType? = null,
) {
    /** A screen opened by its fragment class. */
    data class FragmentNavigation(val fragmentClass: KClass<out Fragment>)

    enum class TargetActionType {
        /** Opens the entry's screen. */
        NAVIGATE,
        /** Opens a page outside the app. */
        NAVIGATE_EXTERNAL,
        /** Asks the user to rate the app. */
        RATING,
        /** Shows the terms of use. */
        TERMS_OF_USE,
    }
}
