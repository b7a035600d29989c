package app.widgets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.bottombar.NavFragment

/**
 * One card of the home screen's widget list. Each kind draws itself inside the padding the list
 * gives it, for the fragment that shows the list (which its clicks navigate from).
 */
abstract class WidgetItem {

    @Composable
    abstract fun ComposableItem(paddingValues: PaddingValues, fragment: NavFragment)
}
