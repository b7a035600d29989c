package app.bottombar

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Opens [fragment] on the current tab's stack with [args] as its arguments, the way the action
 * handlers and widgets call it: the same push as [NavigationController.pushFragment].
 */
fun <T : Fragment> NavigationController.openFragment(fragment: T, args: Bundle? = null) {
    pushFragment(fragment, args)
}
