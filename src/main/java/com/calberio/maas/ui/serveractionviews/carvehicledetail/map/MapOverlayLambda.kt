package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import q5.c0_2
import q5.g0_2
import t4.i0_2

/**
 * Lambda that passes its argument together with the captured [layout] on to the
 * layout library.
 */
class MapOverlayLambda(
    private val layout: c0_2,
) : (i0_2) -> Unit {
    override fun invoke(receiver: i0_2) {
        drawOverlay(receiver)
    }

    /**
     * Keeps no state of its own. Every call passes the same captured layout.
     */
    fun drawOverlay(receiver: i0_2) {
        g0_2.a(receiver, layout)
    }
}
