/*
 * Bridges a fragment result listener to a suspended coroutine and resumes it when a result is
 * delivered.
 */
package app.bottombar

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import kotlin.coroutines.resume
import kotlin.coroutines.Continuation

class ResultCallback<T>(private val tag: String, private val continuation: Continuation<T?>, private val resultMapper: (value: Bundle) -> T) : FragmentResultListener {
    override fun onFragmentResult(key: String, bundle: Bundle) {
        // A matching key resumes with the mapped bundle. Any other key resumes with null.
        if (tag == key) {
            continuation.resume(resultMapper(bundle))
        } else {
            continuation.resume(null)
        }
    }
}
