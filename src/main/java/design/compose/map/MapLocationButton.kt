package design.compose.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import l2.f6_2
import l2.m6_2
import app.resources4.DrawableIds
import p1.d3_2
import app.resources6.StringIds2
import app.design.theme.resolveSpacing
import app.design.theme.SpacingTokens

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
 * Both tracking states share one content description and one theme tint. Only the drawable
 * changes.
 */
@Composable
private fun drawLocationIcon(tracking: Boolean) = f6_2.c(
    painter = if (tracking) r4.d_2.c(DrawableIds.locationActive) else r4.d_2.c(DrawableIds.locationInactive),
    contentDescription = r4.g_2.d(StringIds2.locationDescription),
    modifier = d3_2.n(Modifier, resolveSpacing(SpacingTokens.spacingSm)),
    tint = m6_2.a.a().j(),
)
