/*
 * Divider component; each instance gets a distinct key from a new Any().
 */
package app.textcontext

internal class TextContextMenuDivider : TextContextMenuComponent(key = Any()) {
    companion object {
        internal val DIVIDER = TextContextMenuDivider()
    }
}
