package app.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.bottombar.NavFragment
import app.text.TextValue

/** What a widget with no items shows instead: its [drawable] and [label]. */
data class WidgetPlaceholder(@DrawableRes val drawable: Int, val label: TextValue) : WidgetItem() {

    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavFragment) {
        Text(text = label.asString(), modifier = Modifier.padding(paddingValues))
    }
}
