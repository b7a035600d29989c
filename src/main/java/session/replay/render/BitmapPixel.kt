/*
 * Bundles a pixel array with one ARGB value, a distinct-color count, a brightness and a spread.
 */
package session.replay.render

internal class BitmapPixel(
    val pixels: IntArray,
    val argb: Int,
    val distinctColors: Int,
    val brightness: Float,
    val spread: Float
) {
    class PixelFactory
}
