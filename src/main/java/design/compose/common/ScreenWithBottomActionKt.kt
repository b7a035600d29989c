/*
 * Lays out a full-screen page whose content scrolls above a pinned bottom bar that holds one
 * primary button. The outer Column fills the screen with the background color. The inner content
 * Column takes all leftover height through weight(1f) and scrolls with scrollState, so the bar
 * keeps its place and never scrolls away.
 */
package design.compose.common

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.ui.button.PrimaryButton
import androidx.compose.material.MaterialTheme
import app.design.theme.Radii
import app.design.theme.SurfaceColors
import app.design.theme.SpacingTokens
import app.design.theme.resolveColor
import app.design.theme.resolveSpacing as resolveDimension
import app.design.theme.resolveRadius

/**
 * The backgroundColor and scrollState defaults are resolved in composition, so a call site that
 * omits them gets the secondary surface color and its own remembered scroll state.
 */
@Composable
public fun ScreenWithBottomAction(
    primaryAction: String,
    primaryActionClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = resolveColor(SurfaceColors.surfaceSecondary),
    scrollState: ScrollState = rememberScrollState(),
    content: @Composable (() -> Unit),
) {
    Column(
        modifier = modifier.fillMaxSize().background(backgroundColor),
    ) {
        // Passing scrollState in lets callers read or restore the scroll position; without the
        // weight, tall content would push the bar off-screen.
        Column(modifier = Modifier.weight(1f).verticalScroll(scrollState)) { content() }
        // Only the top corners of the bottom bar are rounded.
        val shape =
            (Radii.radiusDefault.resolveRadius() as? RoundedCornerShape)
                ?.copy(bottomEnd = CornerSize(0.dp), bottomStart = CornerSize(0.dp))
                ?: RoundedCornerShape(
                    topStart = resolveDimension(SpacingTokens.regular),
                    topEnd = resolveDimension(SpacingTokens.regular),
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp,
                )
        // The shape is the theme's default radius with the bottom corners squared when it resolves
        // to a RoundedCornerShape, and otherwise regular spacing as the top radius. The shadow
        // comes before the background so it is drawn around the rounded shape, and padding comes
        // last so it insets the button inside the filled area.
        Column(
            verticalArrangement = Arrangement.Absolute.spacedBy(resolveDimension(SpacingTokens.small)),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .appShadow(MaterialTheme.shadows.blurRadius, shape)
                    .background(resolveColor(SurfaceColors.surfacePrimary), shape)
                    .padding(resolveDimension(SpacingTokens.regular)),
        ) {
            PrimaryButton(
                text = primaryAction,
                onClick = primaryActionClick,
            )
        }
    }
}
