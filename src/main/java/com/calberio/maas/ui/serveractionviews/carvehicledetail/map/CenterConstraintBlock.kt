/*
 * Stateless constraint lambda that pins the title label's start and top to the parent; as an
 * object, one instance serves every composition.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import androidx.constraintlayout.compose.ConstrainScope

/** the date main block constraint lambda. */
object CenterConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(cs: ConstrainScope) {
        cs.constrainCenter()
    }

    private fun ConstrainScope.constrainCenter() {
        start.linkTo(parent.start)
        top.linkTo(parent.top)
    }
}
