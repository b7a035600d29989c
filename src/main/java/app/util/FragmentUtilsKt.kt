/*
 * getResultFromDialogFragment switches to the main thread and suspends. It registers a
 * DialogResultListener on the activity's fragment manager before showing the dialog, so the result
 * cannot arrive unheard, and the first matching result resumes the caller. isViewStarted is false
 * while the view is null, and otherwise requires the view lifecycle to be at least STARTED.
 * restartActivity relaunches this activity class in a cleared new task and returns the intent it
 * used.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

suspend fun <T> FragmentActivity.getResultFromDialogFragment(
    dialog: DialogFragment,
    dialogTag: String,
    resultKey: String,
    block: (Bundle) -> T
): T? = withContext(Dispatchers.Main) {
    suspendCoroutine { continuation ->
        with(supportFragmentManager) {
            setFragmentResultListener(resultKey, this@getResultFromDialogFragment,
                DialogResultListener(resultKey, continuation, block))
            dialog.show(this, dialogTag)
        }
    }
}

fun Fragment.isViewStarted() = view != null && viewLifecycleOwner.lifecycle.currentState.isAtLeast(
    Lifecycle.State.STARTED)

fun Activity.restartActivity(): Intent {
    val intent = Intent(applicationContext, javaClass).apply {
        flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
    startActivity(intent)
    return intent
}
