/*
 * Draws the location button by passing an icon that depends on tracking to the shared circular
 * base button, whose clicks go to onLocate.
 */
package design.compose.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material.MaterialTheme
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.design.theme.resolveSpacing
import app.design.theme.SpacingTokens
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.material.Icon
import androidx.compose.foundation.layout.padding

/**
 * Location button. Shows the active or inactive location icon depending on [tracking].
 */
@Composable
fun drawLocationButton(
    tracking: Boolean,
    modifier: Modifier = Modifier,
    onLocate: () -> Unit,
) = drawBaseButton(
    content = { drawLocationIcon(tracking) },
    modifier = modifier,
    onClick = onLocate,
)

/**
 * Tracking true picks the active icon and false the inactive one; both share one content
 * description, the primary tint and small spacing padding inside the 40 dp circle.
 */
@Composable
private fun drawLocationIcon(tracking: Boolean) = Icon(
    painter = if (tracking) painterResource(DrawableIds.locationActive) else painterResource(DrawableIds.locationInactive),
    contentDescription = stringResource(StringIds2.locationDescription),
    modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)),
    tint = MaterialTheme.colors.primary,
)
