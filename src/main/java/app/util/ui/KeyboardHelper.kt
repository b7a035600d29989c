/*
 * Shows and hides the soft keyboard through InputMethodManager, either from a helper tied to an
 * activity or fragment lifecycle or through static companion calls. The lifecycle-bound helper
 * remembers the last view given to showKeyboard and hides the keyboard for that view when the
 * lifecycle pauses.
 */
package app.util.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class KeyboardHelper private constructor(
    private val activity: ComponentActivity,
    lifecycle: Lifecycle
) : LifecycleObserver {

    var currentView: View? = null

    constructor(activity: ComponentActivity): this(activity, activity.lifecycle)
    /**
     * The fragment must already be attached to a ComponentActivity, or the cast throws; the
     * fragment's own lifecycle, not the activity's, then drives onPause.
     */
    constructor(fragment: Fragment): this(fragment.activity as ComponentActivity, fragment.lifecycle)

    init {
        lifecycle.addObserver(this)
    }

    fun hideKeyboard(view: View) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(view: View) {
        currentView = view
        view.requestFocus()
        val imm = view.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

        imm?.showSoftInput(view, 0)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // currentView is never cleared, so every later pause hides the keyboard again for the last
        // view passed to showKeyboard.
        currentView?.let {
            hideKeyboard(it)
        }
    }

    companion object KeyboardUtils {

        fun hideKeyboard(view: View) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun hideKeyboard(act: Activity?) {
            act?.let {
                // Without a focused view there is no window token to hide from, so a null activity
                // or one with nothing focused does nothing.
                if (act.currentFocus != null) {
                    val imm = act.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

                    imm?.hideSoftInputFromWindow(act.currentFocus?.windowToken, 0)
                }
            }
        }
    }
}
