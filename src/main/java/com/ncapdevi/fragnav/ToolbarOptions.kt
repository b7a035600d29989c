package com.ncapdevi.fragnav

import app.bottombar.ToolbarConfig

/**
 * The toolbar options under the navigation library's name, as the screens built on
 * NavigationFragment return them from hasToolbar: the shell's ToolbarConfig, taking the names
 * these callers pass. Without a shadow the toolbar gets no elevation; without a back button its
 * navigation icon is hidden.
 */
class ToolbarOptions(
    title: String? = null,
    backgroundColor: Int? = null,
    showShadow: Boolean = true,
    hasBackButton: Boolean = true,
    backContentDescription: String? = null,
    elevation: Float? = null,
) : ToolbarConfig(
    title = title,
    bgColor = backgroundColor,
    elevation = elevation ?: if (showShadow) null else 0f,
    hideNavigationIcon = !hasBackButton,
    navigationIconDescription = backContentDescription,
) {
    var backgroundColor: Int?
        get() = bgColor
        set(value) {
            bgColor = value
        }
}
