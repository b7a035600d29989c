/*
 * Draws childless boxes painted with vertical gradients: one fades a faint tint downward into
 * transparency, and the other fades into a solid color. Both start from ShadowBoxDefaults and
 * append the caller's modifier last.
 */
package com.calberio.design.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.calberio.design.compose.ui.PreviewInstantTheme

@Composable
fun ShadowBox(
    modifier: Modifier = Modifier,
    baseColor: Color = Color.Black
) {
    Box(
        modifier = ShadowBoxDefaults
            .modifier(Modifier)
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        baseColor.copy(alpha = 0.1f),
                        Color.Transparent
                    )
                ),
            )
            .then(modifier)
    )
}

@Composable
public fun FadeBox(
    modifier: Modifier = Modifier,
    baseColor: Color = Color.White
) {
    Box(
        modifier = ShadowBoxDefaults
            .modifier(Modifier)
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        baseColor
                    )
                ),
            )
            .then(modifier)
    )
}

@Composable
@Preview
fun ShadowBoxPreview() {
    // Each preview shows its box with default arguments inside the preview theme.
    PreviewInstantTheme {
        ShadowBox()
    }
}

@Composable
@Preview
fun FadeBoxPreview() {
    PreviewInstantTheme {
        FadeBox()
    }
}
