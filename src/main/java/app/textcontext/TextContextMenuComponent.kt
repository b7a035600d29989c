/*
 * Sealed base for context menu entries, each carrying an optional key.
 */
package app.textcontext

sealed class TextContextMenuComponent(
    val key: Any?
)
