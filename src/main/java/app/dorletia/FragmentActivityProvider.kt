/*
 * Returns the fragment's host activity each time it is invoked; requireActivity throws an
 * IllegalStateException if the fragment is not attached.
 */
package app.dorletia

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
