package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import q5.g_2
import q5.h0_2
import q5.h_2
import q5.y_2

/** the date first block constraint lambda. */
class TopConstraintBlock(
    private val constrainBlock: h_2
) : (g_2) -> Unit {
    override fun invoke(cs: g_2) {
        cs.constrainTop(constrainBlock)
    }

    /**
     * Anchors to constrainBlock.d(). A new instance is needed whenever that reference changes.
     */
    private fun g_2.constrainTop(constrainBlock: h_2) {
        y_2.a(g(), constrainBlock.d(), 0.0f, 0.0f, 6, null)
        h0_2.b(f(), e().f(), 0.0f, 0.0f, 6, null)
        y_2.a(b(), e().d(), 0.0f, 0.0f, 6, null)
    }
}
