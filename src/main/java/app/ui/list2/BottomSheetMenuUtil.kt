/*
 * Opens, detects and resets the bottom sheet menu from an activity. showMenu adds the fragment
 * under a fixed tag, then hands the title and items to the activity-scoped ListViewModel that the
 * fragment observes. isMenuShowing finds the fragment again by that same tag.
 */
package app.ui.list2

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.util.ui.KeyboardHelper

object BottomSheetMenuUtil {

    @JvmStatic
    fun resetState(activity: FragmentActivity) {
        ViewModelProvider(activity)[ListViewModel::class.java].clearItems()
    }

    @JvmStatic
    fun isMenuShowing(activity: AppCompatActivity): Boolean {
        // This tag must match the one passed to showNow, or the method always returns false.
        val fragment = activity.supportFragmentManager.findFragmentByTag("BottomSheetMenuDialogFragment")
            as? BottomSheetMenuDialogFragment
        return fragment?.isVisible == true
    }

    @JvmStatic
    fun show(
        activity: FragmentActivity,
        items: List<BottomSheetMenuItem>,
    ) {
        showMenu(activity, items)
    }

    @JvmStatic
    fun showMenu(
        activity: FragmentActivity,
        items: List<BottomSheetMenuItem>,
        title: String? = null,
        onDismiss: (() -> Unit)? = null,
    ) {
        activity.let {

            val menu = BottomSheetMenuDialogFragment().apply {
                setOnDismissCallback(onDismiss)
            }
            // showNow commits synchronously, so the fragment exists before its title and items are
            // submitted.
            menu.showNow(
                it.supportFragmentManager,
                "BottomSheetMenuDialogFragment",
            )

            ViewModelProvider(it)[ListViewModel::class.java].setTitle(title)

            ViewModelProvider(it)[ListViewModel::class.java].submitItems(items)

            KeyboardHelper.hideKeyboard(it)
        }
    }
}
