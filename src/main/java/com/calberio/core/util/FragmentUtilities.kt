/*
 * Suspends the caller until a target fragment returns a result, then maps that result. It
 * registers a fragment-result listener for the request key and then opens the target in one of
 * three ways. The first way uses the nav controller. The second shows a bottom sheet as a dialog.
 * The third uses the nav host.
 */
package com.calberio.core.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import coroutines.resumeSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.bottombar.openFragment
import app.bottombar.requireNavControllerOfFragment
import app.bottombar.requireNavHostOfFragment
import kotlin.coroutines.suspendCoroutine

public suspend fun <T> getResultFromFragment(
    fragment: Fragment,
    targetFragment: Fragment,
    requestKey: String,
    resultMapper: (Bundle) -> T,
    shouldShowAsDialog: Boolean = false,
): T? {
    // Fragment managers and navigation need the main thread, so the whole exchange runs there.
    return withContext(Dispatchers.Main) {
        // Suspends until the listener fires. If no result is ever set, the call never resumes.
        suspendCoroutine<T?> { continuation ->
            val listener = { key: String, bundle: Bundle ->
                when (requestKey) {
                    // A matching key resumes with the mapped bundle. Any other key resumes with
                    // null.
                    key -> continuation.resumeSafely(resultMapper(bundle))
                    else -> continuation.resumeSafely(null)
                }
            }
            when (shouldShowAsDialog) {
                false -> {
                    fragment.setFragmentResultListener(requestKey, listener)
                    fragment.requireNavControllerOfFragment().openFragment(targetFragment)
                }
                true -> {
                    if (targetFragment is BottomSheetDialogFragment) {
                        // Bottom sheets report through the child fragment manager, scoped to the
                        // view lifecycle, so the fragment's view must exist.
                        fragment.childFragmentManager.setFragmentResultListener(requestKey, fragment.viewLifecycleOwner, listener)
                        fragment.requireNavControllerOfFragment().showDialog(targetFragment)
                    } else {
                        fragment.setFragmentResultListener(requestKey, listener)
                        fragment.requireNavHostOfFragment().navigate(listOf(targetFragment))
                    }
                }
            }
        }
    }
}
