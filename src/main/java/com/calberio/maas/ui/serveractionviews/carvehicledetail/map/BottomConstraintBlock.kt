package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** the date second block constraint lambda. */
class BottomConstraintBlock(
    private val constrainBlock: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(cs: ConstrainScope) {
        cs.constrainBottom(constrainBlock)
    }

    /**
     * Anchors to constrainBlock.bottom of the captured first date. A changed reference needs a new
     * instance.
     */
    private fun ConstrainScope.constrainBottom(constrainBlock: ConstrainedLayoutReference) {
        top.linkTo(constrainBlock.bottom)
        bottom.linkTo(parent.bottom)
        end.linkTo(parent.end)
    }
}
