package bottomsheet

/**
 * What a screen shown in a bottom sheet tells its sheet: the title resource, whether the sheet can
 * be dragged, and whether it shows a back action.
 */
interface BottomSheetContent {
    val bottomSheetTitle: Int?
        get() = null

    val isBottomSheetDraggable: Boolean
        get() = false

    val bottomSheetBack: Boolean
        get() = false
}
