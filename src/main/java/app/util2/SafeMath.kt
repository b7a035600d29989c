/*
 * Subtracts with a floor of zero, so 3 minus 5 gives 0; Int.MAX_VALUE stays unchanged.
 */
package app.util2

fun Int.subtractSaturated(other: Int) =
    if (this == Int.MAX_VALUE) this else (this - other).coerceAtLeast(0)
