package app.reflect

import ph1.l0_2
import wg1.j_2
import xf1.SimpleFunctionDescriptor

/**
 * Held as a single object and passed to y3_2.h as the loader.
 */
object LoadFunction : Function2<l0_2, j_2, SimpleFunctionDescriptor> {
    override fun invoke(p1: l0_2, p2: j_2): SimpleFunctionDescriptor = p1.loadFunction(p2)
}
