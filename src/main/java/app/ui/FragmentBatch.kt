/*
 * Queues fragment replacements and applies them in one transaction. Each add call queues a replace
 * and returns the fragment that will be shown. commit replays the queue in insertion order, either
 * synchronously or scheduled.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.reflect.KClass

class FragmentBatch(
    private val fragmentManager: FragmentManager,
    private val commitNow: Boolean = false
) {
    private val operations = mutableListOf<PendingFragmentOp>()

    fun commit() {
        val tx = fragmentManager.beginTransaction()
        operations.forEach { op ->
            tx.replace(op.containerViewId, op.fragment, op.tag)
        }
        if (commitNow) {
            tx.commitNow()
        } else {
            tx.commit()
        }
    }

    fun <T : Fragment> addFragment(fragment: T, containerViewId: Int): T {
        // The class name serves as the tag, so a fragment of this class already in the manager is
        // found again; it replaces the passed one and is what the caller receives.
        val tag = fragment.javaClass.name
        // Reuse the fragment already registered under this tag, if any
        @Suppress("UNCHECKED_CAST")
        val fragmentInFM = fragmentManager.findFragmentByTag(tag) as? T ?: fragment
        operations.add(PendingFragmentOp(fragmentInFM, containerViewId, tag))
        return fragmentInFM
    }

    fun <T : Fragment> addFragmentOfClass(fragmentClass: KClass<out T>, containerViewId: Int): T {
        val tag = fragmentClass.java.name
        val fragment =
            (fragmentManager.findFragmentByTag(tag) ?: fragmentClass.java.newInstance()) as T
        operations.add(PendingFragmentOp(fragment, containerViewId, tag))
        return fragment
    }

    class PendingFragmentOp(
        val fragment: Fragment,
        val containerViewId: Int,
        val tag: String
    )
}
