package app.math

/** Gets the sign of this [Int]. */
public inline fun Int.signOfInt(): Int = Integer.signum(this)

/** Gets the sign of this [Long]. */
public inline fun Long.signOfLong(): Int = java.lang.Long.signum(this)

/**
 * Rounds a `Double` value to an `Int` value.
 *
 * @throws IllegalArgumentException when this [Double] value is `NaN`.
 * */
public fun Double.roundDoubleToInt(): Int {
    if (isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    // Math.round(Double) returns a Long, and toInt() keeps only its low 32 bits. Clamping first
    // means 3.0e9 gives Int.MAX_VALUE instead of a wrapped negative number.
    if (this > Int.MAX_VALUE) {
        return Int.MAX_VALUE
    }
    if (this < Int.MIN_VALUE) {
        return Int.MIN_VALUE
    }
    // Halves round up, so 2.5 gives 3 and -2.5 gives -2.
    return Math.round(this).toInt()
}

/**
 * Rounds a `Float` value to an `Int` value.
 *
 * @throws IllegalArgumentException when this [Float] value is `NaN`.
 * */
public fun Float.roundFloatToInt(): Int {
    if (isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    // Math.round(Float) already returns an Int and clamps at the Int bounds.
    return Math.round(this)
}

/**
 * Rounds a `Double` value to a `Long` value.
 *
 * @throws IllegalArgumentException when this [Double] value is `NaN`.
 * */
public fun Double.roundDoubleToLong(): Long {
    if (isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    return Math.round(this)
}

/**
 * Rounds a `Float` value to a `Long` value.
 *
 * @throws IllegalArgumentException when this [Float] value is `NaN`.
 * */
public fun Float.roundFloatToLong(): Long {
    // Widening Float to Double is exact, so this reuses the NaN check and rounding of the Double
    // version.
    return toDouble().roundDoubleToLong()
}
