/*
 * Converts a default menu item into a TargetAction. It copies its target's action, navigation and
 * redirector fields, passes its menu identifier as the source, and passes its target tag as
 * tagEvent.
 */
@file:JvmName("TargetActionKt")

package com.app.idfm.feature.myspace.menu.domain.model

import com.calberio.model.menu.MenuItem

fun MenuItem.Default.toTargetAction(): TargetAction =
    TargetAction(
        action = target.action,
        fragmentNavigation = target.fragmentNavigation,
        fragmentRedirector = target.fragmentRedirector,
        activityRedirector = target.activityRedirector,
        intentNavigation = target.intentNavigation,
        sourceIdentifier = menuIdentifier,
        tagEvent = target.tag
    )
