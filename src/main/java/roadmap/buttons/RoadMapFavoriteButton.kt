/*
 * Draws a favorite toggle through drawBaseButton, picking the selected or unselected icon and its
 * matching content description from isFavorite. The button holds no state of its own: the caller
 * owns isFavorite and must change it in onFav, or the icon never switches.
 */
package roadmap.buttons

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import design.compose.map.drawBaseButton
import app.resources4.DrawableIds
import app.resources6.StringIds2

/**
 * Favorite toggle button.
 */
@Composable
fun RoadMapFavoriteButton(
    isFavorite: Boolean,
    modifier: Modifier = Modifier,
    onFav: () -> Unit
) {
    // The content is built inline because it reads isFavorite. Both branches share the primary
    // tint and extra-small padding and differ only in drawable and description.
    drawBaseButton(
        content = {
            if (isFavorite) {
                Icon(
                    painter = painterResource(DrawableIds.favoriteSelected),
                    contentDescription = stringResource(StringIds2.favoriteSelectedContent),
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingXs))
                )
            } else {
                Icon(
                    painter = painterResource(DrawableIds.favoriteUnselected),
                    contentDescription = stringResource(StringIds2.favoriteUnselectedContent),
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingXs))
                )
            }
        },
        modifier = modifier,
        onClick = onFav
    )
}
