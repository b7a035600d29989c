/*
 * Wraps a fragment in a function that returns that same instance on every call.
 */
package app.history

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
