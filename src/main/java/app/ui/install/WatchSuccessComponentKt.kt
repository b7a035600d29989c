/*
 * Shows the watch success illustration with a bonding badge over it, choosing the allowed or
 * denied icon from allowBonding.
 */
package app.ui.install

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources4.DrawableIds as DrawableIds4
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun WatchSuccessComponent(allowBonding: Boolean) {
    val containerModifier = Modifier
        .padding(vertical = resolveSpacing(SpacingTokens.spacingLg))

    Box(modifier = containerModifier, contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(DrawableIds.watchSuccessIllustration),
            contentDescription = null
        )
        // Both images are centred in the Box and this later one is drawn on top; the 50dp start
        // and bottom padding widens and heightens its centred bounds, so the icon itself sits 25dp
        // right of and 25dp above the centre.
        Image(
            painter = painterResource(if (allowBonding) DrawableIds4.bondingAllowedIcon else DrawableIds4.bondingDeniedIcon),
            contentDescription = null,
            modifier = Modifier.padding(
                start = 50.dp,
                bottom = 50.dp
            )
        )
    }
}
