/*
 * Holds Float constants; Opaque, Visible and Full all equal 1f, and Dim, Hovered and Pressed equal
 * 0.9f.
 */
package app.theme.tokens

object MotionTokens {
    val Brief = 300f
    val Short = 700f
    val Standard = 800f
    val Medium = 1400f
    val Long = 1600f
    val ExtraLong = 3800f
    val Opaque = 1f
    val Visible = 1f
    val Dim = 0.9f
    val Full = 1f
    val Hovered = 0.9f
    val Pressed = 0.9f
}
