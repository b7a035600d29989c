/*
 * Immutable widget snapshot in which selectedItemId may be null.
 */
package widget

internal data class WidgetState(
        val loading: Boolean,
        val items: List<WidgetItem>,
        val updateTime: String,
        val selectedItemId: String?
)
