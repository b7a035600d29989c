package app.menu

import androidx.annotation.DrawableRes

/**
 * The icon a menu entry shows: one drawable, or one for the normal and one for the selected state
 * (the bottom bar's tabs).
 */
sealed class MenuTitle {
    data class Resource(@DrawableRes val icon: Int) : MenuTitle()

    data class Pair(@DrawableRes val icon: Int, @DrawableRes val selectedIcon: Int) : MenuTitle()
}
