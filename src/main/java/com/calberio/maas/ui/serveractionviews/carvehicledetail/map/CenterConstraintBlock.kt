package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import q5.g_2
import q5.h0_2
import q5.y_2

/** the date main block constraint lambda. */
object CenterConstraintBlock : (g_2) -> Unit {
    override fun invoke(cs: g_2) {
        cs.constrainCenter()
    }

    /**
     * Captures no state, which is why ContentLambda can cache a single shared instance.
     */
    private fun g_2.constrainCenter() {
        y_2.a(g(), e().g(), 0.0f, 0.0f, 6, null)
        h0_2.b(f(), e().f(), 0.0f, 0.0f, 6, null)
    }
}
