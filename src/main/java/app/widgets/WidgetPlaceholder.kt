package app.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.R
import app.bottombar.NavFragment
import app.text.TextValue

/** What a widget with no items shows instead: its [drawable] and [label]. */
data class WidgetPlaceholder(@DrawableRes val drawable: Int, val label: TextValue) : WidgetItem() {

    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavFragment) {
        Column(modifier = Modifier.padding(paddingValues)) {
            // As in the home screen's placeholder card, the icon is shown only when this flag is set.
            if (LocalContext.current.resources.getBoolean(R.bool.show_placeholder_icon)) {
                Image(painter = painterResource(drawable), contentDescription = null)
            }
            Text(text = label.asString())
        }
    }
}
