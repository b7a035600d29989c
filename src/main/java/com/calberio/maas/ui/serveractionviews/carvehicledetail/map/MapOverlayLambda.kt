package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Lambda that passes its argument together with the captured [layout] on to the
 * layout library.
 */
class MapOverlayLambda(
    private val layout: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        drawOverlay(receiver)
    }

    /**
     * Keeps no state of its own. Every call passes the same captured layout.
     */
    fun drawOverlay(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = layout
    }
}
