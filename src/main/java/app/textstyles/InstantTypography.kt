package app.textstyles

import l2.jf_2
import w4.l4_2

data class InstantTypography(
    val material: jf_2,
    val listHeader: l4_2,
    val listMinorHeader: l4_2,
    val listHeaderLarge: l4_2,
    val informationMessage: l4_2,
    val toolBarTitle: l4_2
) {
    /**
     * Computed from material on each access, so not part of equals or copy.
     */
    val materialHeadline: l4_2
        get() = material.l()

    val materialCaption: l4_2
        get() = material.n()
}
