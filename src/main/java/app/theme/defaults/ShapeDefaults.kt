package app.theme.defaults

import app.design.theme.Radii
import app.theme2.WelbeTiaDefaults
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * radiusFull comes from CircleShape rather than a fixed size. radiusL (16) is larger than radiusLg
 * (12).
 */
internal fun createShapes(): Map<WelbeTiaDefaults<CornerBasedShape>, CornerBasedShape> =
    mapOf(
        Radii.radiusXs to RoundedCornerShape(Dp(2f)),
        Radii.radiusSm to RoundedCornerShape(Dp(4f)),
        Radii.radiusDefault to RoundedCornerShape(Dp(6f)),
        Radii.radiusMd to RoundedCornerShape(Dp(8f)),
        Radii.radiusLg to RoundedCornerShape(Dp(12f)),
        Radii.radiusL to RoundedCornerShape(Dp(16f)),
        Radii.radiusXl to RoundedCornerShape(Dp(20f)),
        Radii.radiusFull to CircleShape,
    )
