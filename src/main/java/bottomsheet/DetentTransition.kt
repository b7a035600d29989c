/*
 * Pairs a sheet action with the detent it moves the sheet to.
 */
package bottomsheet

import ui.accessibility.SheetAction
import com.composables.core.SheetDetent

class DetentTransition(
    val action: SheetAction,
    val next: SheetDetent,
) {
    companion object {}
}
