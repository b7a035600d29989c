package util

/**
 * Approximates the cubic root: an initial guess built from the raw bits of the float, refined by
 * two Newton iterations.
 */
internal fun Float.cubicRoot(): Float {
    // Dividing the raw bits by three gives a rough first guess. Each Newton step computes y - (y -
    // x/y²)/3 to refine it.
    Float.fromBits(((0x1ffffffffL and toRawBits().toLong()) / 3).toInt() + 709952852)
        // Newton iteration
        .let { y -> y - (y - (this / (y * y))) * 0.33333334f }
        // Newton iteration (rerun)
        .let { y -> y - (y - (this / (y * y))) * 0.33333334f }
        .let { return it }
}

/**
 * Linear interpolation between [start] and [stop] using [fraction].
 */
fun lerpFloat(start: Float, stop: Float, fraction: Float): Float = (1 - fraction) * start + fraction * stop

/**
 * Linear interpolation between [start] and [stop] using [fraction].
 */
fun lerpInt(start: Int, stop: Int, fraction: Float): Int =
    start + Math.round((stop - start).toDouble() * fraction).toInt()
