package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import q5.g_2
import q5.h0_2
import q5.h_2
import q5.y_2

/** the date second block constraint lambda. */
class BottomConstraintBlock(
    private val constrainBlock: h_2
) : (g_2) -> Unit {
    override fun invoke(cs: g_2) {
        cs.constrainBottom(constrainBlock)
    }

    /**
     * Anchors to constrainBlock.e() of the captured first date. A changed reference needs a new
     * instance.
     */
    private fun g_2.constrainBottom(constrainBlock: h_2) {
        h0_2.b(f(), constrainBlock.e(), 0.0f, 0.0f, 6, null)
        h0_2.b(d(), e().e(), 0.0f, 0.0f, 6, null)
        y_2.a(b(), e().d(), 0.0f, 0.0f, 6, null)
    }
}
