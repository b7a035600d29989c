/*
 * Bridges a fragment result to a suspended coroutine. A result under resultKey resumes the
 * coroutine with block's value, and any other key resumes it with null.
 */
package app.util

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import kotlin.coroutines.Continuation

class DialogResultListener<T>(
    private val resultKey: String,
    private val continuation: Continuation<T?>,
    private val block: (Bundle) -> T
) : FragmentResultListener {
    override fun onFragmentResult(key: String, bundle: Bundle) {
        if (resultKey == key)
            block(bundle).resume()
        else null.resume()
    }

    private fun T?.resume()
            = continuation.resumeWithValue(this)
}
