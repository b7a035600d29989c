package app.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.bottombar.NavFragment

/**
 * All the cards one widget source shows at once (the network maps' one card per tab), drawn one under the other in
 * their order, so that a source that emits one item at a time can emit them together.
 */
class WidgetItems(val items: List<WidgetItem>, val isLoading: Boolean = false) : WidgetItem() {

    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavFragment) {
        Column {
            items.forEach { it.ComposableItem(paddingValues, fragment) }
        }
    }
}
