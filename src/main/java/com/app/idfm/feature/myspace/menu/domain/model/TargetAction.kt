/*
 * Flattens a menu target into one value: its action, optional fragment, feature, activity or
 * intent navigation data, and the menu identifier it came from. tagEvent has no default, so every
 * caller must pass it, even as null.
 */
package com.app.idfm.feature.myspace.menu.domain.model

import com.calberio.model.menu.ActivityRedirector
import com.calberio.model.menu.FeatureRedirector
import com.calberio.model.menu.MenuIdentifier
import com.calberio.model.menu.MenuTarget

data class TargetAction(
    val action: MenuTarget.Action,
    val fragmentNavigation: MenuTarget.FragmentNavigation? = null,
    val fragmentRedirector: FeatureRedirector? = null,
    val activityRedirector: ActivityRedirector? = null,
    val intentNavigation: MenuTarget.IntentNavigation? = null,
    val sourceIdentifier: MenuIdentifier? = null,
    val tagEvent: String?,
)
