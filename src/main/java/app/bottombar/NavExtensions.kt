/*
 * Resolves a NavListener or NavigationController from a Fragment or Activity with a safe cast, and
 * throws a shared exception when the cast fails. getResultFromFragment builds on these helpers. It
 * registers a ResultCallback under the tag, shows the fragment by one of two routes, and suspends
 * until that callback resumes the continuation.
 */
package app.bottombar

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.bottomsheet.NavListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

/**
 * Created once at load, so every failed lookup throws this same instance with the same stack
 * trace.
 */
val activityError = IllegalStateException("You cannot get NavController if your Activity did not implement BottomSheetFlowListener")
val fragmentError = IllegalStateException("You cannot get NavController if your Fragment Activity did not implement NavListener")

fun Fragment.requireNavHostOfFragment(): NavListener = activity as? NavListener
        ?: throw activityError

fun FragmentActivity.requireNavHostOfActivity(): NavListener = this as? NavListener
        ?: throw activityError

fun Fragment.requireNavControllerOfFragment(): NavigationController = (requireContext() as? NavigationHandler)?.host
        ?: throw fragmentError

fun FragmentActivity.requireNavControllerOfActivity(): NavigationController = (this as? NavigationHandler)?.host
        ?: throw fragmentError

// Shows the fragment on the main thread and suspends until a result arrives under the given tag.
suspend fun <T> FragmentActivity.getResultFromFragment(fragment: Fragment, tag: String,
                                          resultMapper: (value: Bundle) -> T, animate: Boolean = false) : T? = withContext(Dispatchers.Main) {
    suspendCoroutine {
        supportFragmentManager.setFragmentResultListener(tag, this@getResultFromFragment, ResultCallback(tag, it, resultMapper))

        // When animate is true, the fragment goes through NavListener.showFragments. Otherwise it
        // goes through NavigationController.pushFragment.
        if (animate) {
            requireNavHostOfActivity().showFragments(listOf(fragment))
        } else {
            requireNavControllerOfActivity().pushFragment(fragment)
        }
    }
}
