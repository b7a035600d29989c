package app.ui.list2

import androidx.fragment.app.FragmentActivity

/** Shows [items] in the bottom sheet menu over [activity]. */
fun showBottomSheetMenu(activity: FragmentActivity, items: List<BottomSheetMenuItem>) =
    BottomSheetMenuUtil.showMenu(activity, items)

/** Shows [items] in the bottom sheet menu over this activity. */
@JvmName("showBottomSheetMenuOver")
fun FragmentActivity.showBottomSheetMenu(items: List<BottomSheetMenuItem>) =
    BottomSheetMenuUtil.showMenu(this, items)
