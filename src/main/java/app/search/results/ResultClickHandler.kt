/*
 * Wraps an item-click callback as a function object that first hides the software keyboard, if
 * any, then forwards the clicked item.
 */
package app.search.results

import androidx.compose.ui.platform.SoftwareKeyboardController

import places.SearchItem

internal class ResultClickHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val onItemClick: (SearchItem) -> Unit,
) : (SearchItem) -> Unit {
    override fun invoke(item: SearchItem) {
        keyboardController?.hide()
        onItemClick(item)
    }
}
