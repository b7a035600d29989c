/*
 * Wraps an item-click callback in a function object that hides the software keyboard, when
 * present, before passing the item on.
 */
package app.search.results

import androidx.compose.ui.platform.SoftwareKeyboardController

import places.SearchItem

internal class RecentClickHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val onItemClick: (SearchItem) -> Unit,
) : (SearchItem) -> Unit {
    override fun invoke(item: SearchItem) {
        keyboardController?.hide()
        onItemClick(item)
    }
}
