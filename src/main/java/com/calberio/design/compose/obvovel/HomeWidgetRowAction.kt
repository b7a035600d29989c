/*
 * Defines the closed set of actions that a home widget row can carry, each with its own data.
 */
package com.calberio.design.compose.obvovel

import androidx.annotation.DrawableRes
import com.calberio.core.R
import com.calberio.model.core.data.type.StringResource

sealed interface HomeWidgetRowAction {

    data class Navigation(
        @DrawableRes val rightIconRes: Int? = null,
    ) : HomeWidgetRowAction

    /**
     * Unlike Navigation's nullable icon, this icon has a default drawable, so it is never null.
     */
    data class MoreOptions(
        @DrawableRes val moreIconRes: Int = R.drawable.ic_more_vert_black_24dp
    ) : HomeWidgetRowAction

    data class CustomAction(val customActionName: StringResource) : HomeWidgetRowAction
}
