package bottomsheet

import qh.u0_2

/**
 * initialDetent should be one of detents, because restoring looks it up there.
 */
data class AccessibleBottomSheetState(
    val detents: List<u0_2>,
    val initialDetent: u0_2,
) {
    companion object
}
