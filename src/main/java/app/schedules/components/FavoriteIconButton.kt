package app.schedules.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.favorites.model.FavoriteItem

/**
 * A favorite icon button that shows the current favorite state.
 *
 * @param favoriteItem the current favorite item, null if not favorited
 * @param modifier modifier for the favorite icon
 * @param onClick callback to toggle favorite state
 */
@Composable
fun FavoriteIconButton(
    favoriteItem: FavoriteItem<*>?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        // Only nullness matters: non-null means favorited. Keyed on favoriteItem, so this is
        // recomputed only when the item changes.
        val iconRes = remember(favoriteItem) {
            if (favoriteItem != null) DrawableIds.favoriteSelected else DrawableIds.favoriteUnselected
        }
        // Follows the same nullness test as the icon, so the spoken state matches the visible one.
        val description = remember(favoriteItem) {
            if (favoriteItem != null) StringIds2.favoriteSelectedDescription else StringIds2.favoriteUnselectedDescription
        }

        Icon(
            painter = painterResource(iconRes),
            contentDescription = stringResource(description),
            tint = MaterialTheme.colors.primary,
        )
    }
}
