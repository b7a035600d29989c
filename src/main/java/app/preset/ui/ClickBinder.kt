/*
 * Contract that attaches a ListItem click callback and returns a ListItem.
 */
package app.preset.ui

import app.listitems.ListItem

internal interface ClickBinder {
    fun bindOnClick(onClick: ((ListItem) -> Unit)): ListItem
}
