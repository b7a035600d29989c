/*
 * Draws a plain Material divider as a widget row; the padding and fragment passed to
 * ComposableItem are ignored.
 */
package app.favorites.roadmap

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import app.bottombar.NavFragment
import app.widgets.WidgetItem

class DividerWidget : WidgetItem() {

    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavFragment) {
        Divider()
    }

}
