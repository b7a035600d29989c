/*
 * Shows one recent entry as a HomeWidgetRow with a fixed recent icon, no background color and the
 * description always used as the subtitle. The row tap calls onRecentItemClicked, and the callback
 * given with the MoreOptions action calls onMoreOptionsClicked, each with the current fragment.
 */
package app.favorites.roadmap

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import icons.R as IconsR
import app.bottombar.NavFragment
import strings.R
import text.TextValue
import app.resources5.HomeWidgetRow
import app.resources5.HomeWidgetAction as WidgetRowAction
import app.widgets.WidgetItem

data class RecentWidget(
    private val id: String,
    private val title: String,
    private val description: String,
    private val onRecentItemClicked: (NavFragment) -> Unit,
    private val onMoreOptionsClicked: (NavFragment) -> Unit,
) : WidgetItem() {

    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavFragment) {
        // Fixed to Color.Unspecified; FavoriteWidget falls back to the same value when it has no
        // iconTint.
        val iconColor = Color.Unspecified
        val recentsMoreOptions = WidgetRowAction.MoreOptions(
            contentDescription = stringResource(R.string.recent_more_options_description, title)
        )

        // Passing a null background differs from FavoriteWidget, which always supplies one.
        // Placing clickable before padding makes the padded area tappable too.
        HomeWidgetRow(
            title = TextValue(title),
            iconRes = IconsR.drawable.ic_recent,
            iconColor = iconColor,
            backgroundColor = null,
            action = recentsMoreOptions,
            modifier = Modifier
                .clickable(role = Role.Button, onClick = { onRecentItemClicked(fragment) })
                .padding(paddingValues),
            subtitle = TextValue(description),
            onClick = { onMoreOptionsClicked(fragment) }
        )
    }

    /**
     * Prints with the Recent prefix and includes id even though it is private.
     */
    override fun toString(): String =
        "Recent(id=$id, title=$title, description=$description, onRecentItemClicked=$onRecentItemClicked, " +
                "onMoreOptionsClicked=$onMoreOptionsClicked)"

}
