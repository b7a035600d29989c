/*
 * Menu entry with a label, a drawable icon resource id and a click callback.
 */
package app.textcontext

import androidx.annotation.DrawableRes

internal class TextContextMenuItem(
    key: Any?,
    val label: String,
    @DrawableRes val leadingIcon: Int,
    val onClick: (MenuClickEvent) -> Unit
) : TextContextMenuComponent(key) {
    /**
     * Leaves onClick out of the output string.
     */
    override fun toString(): String {
        return "TextContextMenuItem(key=$key, label=\"$label\", leadingIcon=$leadingIcon)"
    }
}
