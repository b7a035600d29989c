/*
 * Holds the detents a sheet may use and the detent it starts at.
 */
package bottomsheet

import com.composables.core.SheetDetent

data class AccessibleBottomSheetState(
    val detents: List<SheetDetent>,
    val initialDetent: SheetDetent,
) {
    companion object {}
}
