package bottomsheet

import qh.u0_2
import ui.accessibility.SheetAction

/**
 * Pairs a SheetAction with the detent held in next.
 */
class DetentTransition(
    val action: SheetAction,
    val next: u0_2,
) {
    companion object
}
