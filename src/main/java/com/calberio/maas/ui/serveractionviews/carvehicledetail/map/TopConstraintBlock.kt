package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** the date first block constraint lambda. */
class TopConstraintBlock(
    private val constrainBlock: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(cs: ConstrainScope) {
        cs.constrainTop(constrainBlock)
    }

    /**
     * Anchors to constrainBlock.end. A new instance is needed whenever that reference changes.
     */
    private fun ConstrainScope.constrainTop(constrainBlock: ConstrainedLayoutReference) {
        start.linkTo(constrainBlock.end)
        top.linkTo(parent.top)
        end.linkTo(parent.end)
    }
}
