package com.app.idfm.myspace.menu.domain.model

import com.calberio.model.menu.ActivityRedirector
import com.calberio.model.menu.FeatureRedirector
import com.calberio.model.menu.MenuIdentifier
import com.calberio.model.menu.MenuTarget

/**
 * Target action for specific endpoints : fragment, redirector, intentNavigation ....
 */
data class TargetAction(
    val action: MenuTarget.Action,
    val fragmentNavigation: MenuTarget.FragmentNavigation? = null,
    val fragmentRedirector: FeatureRedirector? = null,
    val activityRedirector: ActivityRedirector? = null,
    val intentNavigation: MenuTarget.IntentNavigation? = null,
    val sourceIdentifier: MenuIdentifier? = null,
    val tagEvent: String?
)
