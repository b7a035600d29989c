/*
 * Collects text context menu components and filter predicates, then builds the menu data in one
 * pass. Callers add items and filters in any order before calling build, which drops leading,
 * repeated and trailing dividers and any non-divider rejected by a filter.
 */
package menu

import androidx.collection.MutableObjectList
import app.textcontext.TextContextMenuComponent
import app.textcontext.TextContextMenuData
import app.textcontext.TextContextMenuDivider

internal class MenuBuilder {
    val items: MutableObjectList<TextContextMenuComponent> = MutableObjectList()
    val filters: MutableObjectList<(TextContextMenuComponent) -> Boolean> = MutableObjectList()

    fun addItem(component: TextContextMenuComponent) {
        items.add(component)
    }

    fun addFilter(filter: (TextContextMenuComponent) -> Boolean) {
        filters.add(filter)
    }

    /**
     * Example: [DIVIDER, A, DIVIDER, DIVIDER, B, DIVIDER] gives [A, DIVIDER, B]. The leading
     * divider is skipped, the second consecutive divider is skipped, and the trailing one is
     * removed at the end.
     */
    fun build(): TextContextMenuData {
        val filteredItems = MutableObjectList<TextContextMenuComponent>()
        var isFirstItem = true
        var lastItem: TextContextMenuComponent? = null

        items.forEach { item ->
            // Skip divider if first item
            if (isFirstItem && item === TextContextMenuDivider.DIVIDER) return@forEach
            isFirstItem = false

            // Skip divider if previous item was a divider
            val isDivider = item.isSeparator()
            // lastItem only tracks added items, so a divider followed by a filtered-out item still
            // blocks the next divider.
            val isLastItemDivider = lastItem.isSeparator()
            if (isDivider && isLastItemDivider) return@forEach

            // Skip item if it does not pass filters
            val passesFilters = isDivider || !filters.any { !it(item) }
            if (passesFilters.not()) return@forEach

            filteredItems.add(item)
            lastItem = item
        }

        // Remove trailing divider
        if (filteredItems.lastOrNull().isSeparator()) {
            filteredItems.removeAt(filteredItems.lastIndex)
        }

        return TextContextMenuData(filteredItems.asList())
    }

    fun addSeparator() {
        addItem(TextContextMenuDivider.DIVIDER)
    }
}
