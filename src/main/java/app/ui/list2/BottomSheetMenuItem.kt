/*
 * Describes one menu row: its label, optional icon and prefix, tint color, external-link flag and
 * the action run on tap.
 */
package app.ui.list2

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.resources4.ColorIds
import app.text.TextValue

/**
 * An item in the BottomSheetMenu.
 */
data class BottomSheetMenuItem(
    @DrawableRes val icon: Int? = null,
    val label: TextValue,
    @ColorRes val color: Int = ColorIds.menuItemDefault,
    val overrideLabel: String? = null,
    val prefixText: TextValue? = null,
    val isExternal: Boolean = false,
    val interaction: () -> Unit,
) {

    @JvmOverloads
    constructor(
        @DrawableRes icon: Int? = null,
        label: Int,
        @ColorRes color: Int = ColorIds.menuItemDefault,
        overrideLabel: String? = null,
        prefixText: String? = null,
        isExternal: Boolean = false,
        interaction: () -> Unit,
    ) : this(
        icon,
        TextValue(label),
        color,
        overrideLabel,
        if (prefixText != null) TextValue(prefixText) else null,
        isExternal,
        interaction,
    )

}
