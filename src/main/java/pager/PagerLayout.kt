package pager

import k5.o_2
import l1.c1_2
import app.functions2.p0_2
import app.functions2.y_2

/**
 * The Long holds two 32-bit halves: the low half is used for Vertical and the high half otherwise.
 */
fun p0_2.getSingleAxisViewportSize(): Int =
    (if (this.d() == c1_2.Vertical) a() and 0xFFFFFFFFL else a() shr 32).toInt()

fun y_2.axisSize(orientation: c1_2): Int =
    if (orientation == c1_2.Vertical) o_2.l(n()) else o_2.k(n())

/**
 * This uses the same packing: low 32 bits for Vertical and high 32 bits otherwise.
 */
fun y_2.axisOffset(orientation: c1_2): Int =
    (if (orientation == c1_2.Vertical) b() and 0xFFFFFFFFL else b() shr 32).toInt()
