/*
 * Lays out the map's floating buttons in a centered column with small spacing between them, from
 * top to bottom: favorite, share, location, then compass. Favorite and share appear only under
 * conditions, while location and compass are always drawn. All state comes from parameters and
 * each click goes straight to the given callback, so the caller owns the tracking, bearing and
 * sharing state.
 */
package roadmap.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.util.isFeatureEnabled
import app.resources6.AppResources
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.trip.state.ActionState
import design.compose.map.drawCompassButton
import design.compose.map.drawLocationButton

@Composable
fun RoadMapMapButtons(
    favoriteState: ActionState,
    modifier: Modifier = Modifier,
    bearing: Float = 0f,
    isLocationTracking: Boolean = false,
    isSharing: Boolean = false,
    onFavoriteClick: () -> Unit = {},
    onLocateClick: () -> Unit = {},
    onCompassClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Any favoriteState other than Data counts as not favorite and not TC-only, which
        // hides the favorite button.
        val isFavorite = remember(favoriteState) {
            (favoriteState as? ActionState.Data)?.isFavorite == true
        }
        // Both flags are remembered with favoriteState as the key, so they are recomputed only
        // when a different state is passed in.
        val isTCOnly = remember(favoriteState) {
            (favoriteState as? ActionState.Data)?.isTCOnly == true
        }
        if (isTCOnly) {
            RoadMapFavoriteButton(
                isFavorite = isFavorite,
                onFav = onFavoriteClick
            )
        }
        val context = LocalContext.current
        // The feature check uses the context as its key, so it runs again only when the context
        // changes, not on every recomposition.
        val shareFeatureEnabled = remember(context) { context.isFeatureEnabled(AppResources.shareFeature) }
        if (shareFeatureEnabled) {
            // isSharing drives the share button's loading state.
            RoadMapShareButton(isLoading = isSharing, onShare = onShareClick)
        }
        drawLocationButton(
            tracking = isLocationTracking,
            onLocate = onLocateClick
        )
        drawCompassButton(bearing = bearing, onClick = onCompassClick)
    }
}
