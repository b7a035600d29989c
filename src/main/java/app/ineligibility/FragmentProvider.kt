/*
 * Wraps one Fragment as a no-argument function that always returns it.
 */
package app.ineligibility

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
