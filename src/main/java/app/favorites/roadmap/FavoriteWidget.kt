/*
 * Renders one favorite as a HomeWidgetRow whose colors come from optional resources, with theme or
 * unspecified fallbacks. Tapping the row calls onFavoriteClicked, while the callback handed over
 * with the MoreOptions action calls onMoreOptionsClicked. Both receive the fragment passed to
 * ComposableItem.
 */
package app.favorites.roadmap

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import app.bottombar.NavFragment
import strings.R
import text.TextValue
import app.resources5.HomeWidgetRow
import app.resources5.HomeWidgetAction as WidgetRowAction
import app.widgets.WidgetItem

/**
 * Because this is a data class, equality also covers the two callback fields, so instances match
 * only when they hold equal callbacks; only id is public.
 */
data class FavoriteWidget(
    val id: String,
    private val title: String,
    private val description: String?,
    @ColorRes private val colorRes: Int?,
    @DrawableRes private val iconRes: Int,
    @ColorRes private val iconTint: Int?,
    private val onFavoriteClicked: (NavFragment) -> Unit,
    private val onMoreOptionsClicked: (NavFragment) -> Unit,
) : WidgetItem() {

    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavFragment) {
        // A null colorRes falls back to the theme's secondary color, so the row always gets a
        // background here.
        val backgroundColor =
            colorRes?.let { colorResource(it) }
                ?: MaterialTheme.colors.secondary

        val descriptionText = description?.let { TextValue(it) }

        // The accessibility label is formatted with the title, so each favorite's options button
        // is announced by its own name.
        val recentsMoreOptions = WidgetRowAction.MoreOptions(
            contentDescription = stringResource(R.string.favorite_more_options_description, title)
        )

        // Without iconTint the icon uses Color.Unspecified, matching the recent rows.
        val iconColor = iconTint?.let { colorResource(it) }
            ?: Color.Unspecified

        // clickable comes before padding, so the tap target also covers the padded area.
        HomeWidgetRow(
            title = TextValue(title),
            subtitle = descriptionText,
            backgroundColor = backgroundColor,
            iconColor = iconColor,
            iconRes = iconRes,
            action = recentsMoreOptions,
            modifier = Modifier
                .clickable(role = Role.Button, onClick = { onFavoriteClicked(fragment) })
                .padding(paddingValues),
            onClick = { onMoreOptionsClicked(fragment) }
        )
    }

    override fun toString(): String =
        "Favorite(id=$id, title=$title, description=$description, colorRes=$colorRes, iconRes=$iconRes, " +
                "iconTint=$iconTint, onFavoriteClicked=$onFavoriteClicked, onMoreOptionsClicked=$onMoreOptionsClicked)"

}
