package app.jvm

import app.types.delegate.y1_2
import xf1.e_2
import xf1.l1_2
import yh1.d

/**
 * Pairs each type parameter of from, by position, with the matching one of to; zip drops any extra
 * parameters of the longer list.
 */
fun createSubstitutor(from: e_2, to: e_2): y1_2 {
    val fromTypeParams: List<l1_2> = from.q()
    val toTypeParams: List<l1_2> = to.q()

    fromTypeParams.size
    toTypeParams.size

    return y1_2.a_2.e(
        y1_2.c,
        fromTypeParams.map { it.k() }
            .zip(toTypeParams.map { it.p().d() }).toMap(),
        false,
        2,
        null
    )
}
