/*
 * Lazily builds a 24 by 24 right-pointing chevron as a vector icon on the auto-mirrored filled
 * icon set. It stores the icon in keyboardArrowRightCache on first access and returns that
 * instance afterwards. autoMirror = true makes it point left in right-to-left layouts.
 */
package app.icons

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType

@JvmField
public var keyboardArrowRightCache: ImageVector? = null

public val Icons.AutoMirrored.Filled.KeyboardArrowRight: ImageVector
  get() {
    val cache = keyboardArrowRightCache
    if(cache != null) return cache
    val builder = ImageVector.Builder(name = "AutoMirrored.Filled.KeyboardArrowRight", defaultWidth =
        Dp(24.0f), defaultHeight = Dp(24.0f), viewportWidth = 24.0f, viewportHeight = 24.0f,
        autoMirror = true)
    val fillType = DefaultFillType
    val fill = SolidColor(Color.Black)
    val strokeCap = StrokeCap.Butt
    val strokeJoin = StrokeJoin.Bevel
    // The outline runs from (8.59, 16.59) up to (10, 6), then out to the tip at (16, 12) through
    // the relative step (6, 6), and back down to (10, 18).
    val path = PathBuilder().apply {
      moveTo(8.59f, 16.59f)
      lineTo(13.17f, 12.0f)
      lineTo(8.59f, 7.41f)
      lineTo(10.0f, 6.0f)
      lineToRelative(6.0f, 6.0f)
      lineToRelative(-6.0f, 6.0f)
      lineToRelative(-1.41f, -1.41f)
      close()
    }
    // With a null stroke, only the black fill at alpha 1 draws.
    val icon = builder.addPath(path.nodes, fillType, "", fill, 1.0f, null, 1.0f, 1.0f, strokeCap,
        strokeJoin, 1.0f).build()
    keyboardArrowRightCache = icon
    return icon
  }
