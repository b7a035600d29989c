/*
 * Lazily builds a 24 by 24 filled vector icon from one black path of two closed subpaths and
 * caches it in a file-level variable. The extension getter constructs the ImageVector on its first
 * read and returns the cached instance afterward.
 */
package app.ui.icons

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType

/**
 * Null until the first read of Icons.Filled.Settings; the getter sets it after building.
 */
private var settingsIcon: ImageVector? = null

val Icons.Filled.Settings: ImageVector
get() {
  val current = settingsIcon
  if (current != null) return current

  // The default size of 24dp matches the 24 by 24 viewport, so one path unit draws as one dp.
  // Setting autoMirror to false keeps the icon unflipped in right-to-left layouts.
  val builder = ImageVector.Builder(
    "Filled.Settings",
  Dp(24.0f),
  Dp(24.0f),
  24.0f,
  24.0f,
    autoMirror = false
  )
  val fillType = DefaultFillType
  val fill = SolidColor(Color.Black)
  val strokeCap = StrokeCap.Butt
  val strokeJoin = StrokeJoin.Bevel
  // The relative commands offset from the current point, while moveTo, lineTo and curveTo use
  // absolute viewport coordinates. The first subpath ends with a lineTo back to its start before
  // close.
  val path = PathBuilder().apply {
    moveTo(19.14f, 12.94f)
    curveToRelative(0.04f, -0.3f, 0.06f, -0.61f, 0.06f, -0.94f)
    curveToRelative(0.0f, -0.32f, -0.02f, -0.64f, -0.07f, -0.94f)
    lineToRelative(2.03f, -1.58f)
    curveToRelative(0.18f, -0.14f, 0.23f, -0.41f, 0.12f, -0.61f)
    lineToRelative(-1.92f, -3.32f)
    curveToRelative(-0.12f, -0.22f, -0.37f, -0.29f, -0.59f, -0.22f)
    lineToRelative(-2.39f, 0.96f)
    curveToRelative(-0.5f, -0.38f, -1.03f, -0.7f, -1.62f, -0.94f)
    lineTo(14.4f, 2.81f)
    curveToRelative(-0.04f, -0.24f, -0.24f, -0.41f, -0.48f, -0.41f)
    horizontalLineToRelative(-3.84f)
    curveToRelative(-0.24f, 0.0f, -0.43f, 0.17f, -0.47f, 0.41f)
    lineTo(9.25f, 5.35f)
    curveTo(8.66f, 5.59f, 8.12f, 5.92f, 7.63f, 6.29f)
    lineTo(5.24f, 5.33f)
    curveToRelative(-0.22f, -0.08f, -0.47f, 0.0f, -0.59f, 0.22f)
    lineTo(2.74f, 8.87f)
    curveTo(2.62f, 9.08f, 2.66f, 9.34f, 2.86f, 9.48f)
    lineToRelative(2.03f, 1.58f)
    curveTo(4.84f, 11.36f, 4.8f, 11.69f, 4.8f, 12.0f)
    // A reflective curve mirrors the previous second control point through the current point. The
    // curve before this one ends at (4.8, 12.0) with control (4.8, 11.69), so the implied first
    // control is (4.8, 12.31) and this curve ends at (4.87, 12.94).
    reflectiveCurveToRelative(0.02f, 0.64f, 0.07f, 0.94f)
    lineToRelative(-2.03f, 1.58f)
    curveToRelative(-0.18f, 0.14f, -0.23f, 0.41f, -0.12f, 0.61f)
    lineToRelative(1.92f, 3.32f)
    curveToRelative(0.12f, 0.22f, 0.37f, 0.29f, 0.59f, 0.22f)
    lineToRelative(2.39f, -0.96f)
    curveToRelative(0.5f, 0.38f, 1.03f, 0.7f, 1.62f, 0.94f)
    lineToRelative(0.36f, 2.54f)
    curveToRelative(0.05f, 0.24f, 0.24f, 0.41f, 0.48f, 0.41f)
    horizontalLineToRelative(3.84f)
    curveToRelative(0.24f, 0.0f, 0.44f, -0.17f, 0.47f, -0.41f)
    lineToRelative(0.36f, -2.54f)
    curveToRelative(0.59f, -0.24f, 1.13f, -0.56f, 1.62f, -0.94f)
    lineToRelative(2.39f, 0.96f)
    curveToRelative(0.22f, 0.08f, 0.47f, 0.0f, 0.59f, -0.22f)
    lineToRelative(1.92f, -3.32f)
    curveToRelative(0.12f, -0.22f, 0.07f, -0.47f, -0.12f, -0.61f)
    lineTo(19.14f, 12.94f)
    close()
    moveTo(12.0f, 15.6f)
    curveToRelative(-1.98f, 0.0f, -3.6f, -1.62f, -3.6f, -3.6f)
    reflectiveCurveToRelative(1.62f, -3.6f, 3.6f, -3.6f)
    reflectiveCurveToRelative(3.6f, 1.62f, 3.6f, 3.6f)
    reflectiveCurveTo(13.98f, 15.6f, 12.0f, 15.6f)
    close()
  }
  // The arguments after the fill are fill alpha, a null stroke, stroke alpha, stroke width, cap,
  // join and miter. With no stroke, the cap, join and width have no visible effect.
  val built = builder.addPath(
    path.nodes,
    fillType,
    "",
    fill,
    1.0f,
    null,
    1.0f,
    1.0f,
    strokeCap,
    strokeJoin,
    1.0f
  ).build()
  settingsIcon = built
  return built
}
