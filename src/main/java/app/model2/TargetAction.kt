/*
 * Describes a navigation action: its type plus optional fragment, activity or URL destinations,
 * source menu, tracking tags and title.
 */
package app.model2

import com.calberio.model.menu.ActivityRedirector
import app.menu.FragmentRedirector
import app.menu.MenuIdentifier
import app.menu.MenuTarget
import app.text.TextValue
import app.tracking2.ContactUsAltetroRefillEvent

/**
 * Only action and tagEvent lack defaults, so callers must pass both; tagEvent may still be null.
 */
data class TargetAction(
    val action: MenuTarget.TargetActionType,
    val fragmentNavigation: MenuTarget.FragmentNavigation? = null,
    val fragmentRedirector: FragmentRedirector? = null,
    val activityRedirector: ActivityRedirector? = null,
    val externalUrl: String? = null,
    val sourceIdentifier: MenuIdentifier? = null,
    val tagEvent: String?,
    val tagAnalytics: ContactUsAltetroRefillEvent? = null,
    val targetTitle: TextValue? = null
)
