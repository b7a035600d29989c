/*
 * Renders a row offering an add-favorite action, with a string-resource title, the theme's
 * secondary background and a white icon. It has no subtitle. Its only handler is the callback
 * passed with the CustomAction, which calls onAddFavoriteClicked with the fragment.
 */
package app.favorites.roadmap

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.bottombar.NavFragment
import strings.R
import text.TextValue
import app.resources5.HomeWidgetRow
import app.resources5.HomeWidgetAction as WidgetRowAction
import app.widgets.WidgetItem

data class UnsetFavoriteWidget(
    @StringRes private val titleRes: Int,
    @DrawableRes private val iconRes: Int,
    private val onAddFavoriteClicked: (NavFragment) -> Unit
) : WidgetItem() {

    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavFragment) {
        val backgroundColor = MaterialTheme.colors.secondary
        val iconColor = Color.White
        // The description nests the resolved title string, so the announced action names the title
        // it belongs to.
        val action = WidgetRowAction.CustomAction(
            customActionName = TextValue(R.string.add_favorite_action),
            contentDescription = stringResource(
                R.string.add_favorite_action_description,
                stringResource(titleRes)
            )
        )
        // Unlike the other widgets, the modifier carries only padding, so no row-wide click
        // handler is attached.
        HomeWidgetRow(
            title = TextValue(titleRes),
            iconRes = iconRes,
            iconColor = iconColor,
            backgroundColor = backgroundColor,
            action = action,
            modifier = Modifier.padding(paddingValues),
            subtitle = null,
            onClick = { onAddFavoriteClicked(fragment) }
        )
    }

    override fun toString(): String =
        "UnsetFavorite(titleRes=$titleRes, iconRes=$iconRes, onAddFavoriteClicked=$onAddFavoriteClicked)"

}
