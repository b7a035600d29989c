/*
 * Builds fragments from Koin definitions keyed by the requested class, looking in the given scope
 * or, without one, in the global Koin container.
 */
package koin.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import org.koin.core.scope.Scope
import org.koin.core.component.KoinComponent

class KoinFragmentFactory(
    private val scope: Scope? = null
) : FragmentFactory(), KoinComponent {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val fragmentClass = Class.forName(className).kotlin
        // Check if Fragment can be target from Koin or instantiate standard way
        val fragment = if (scope != null) {
            scope.getOrNull<Fragment>(fragmentClass)
        } else {
            getKoin().getOrNull<Fragment>(fragmentClass)
        }
        // When the lookup returns null, the platform's reflective no-argument construction is used
        // instead.
        return fragment ?: super.instantiate(classLoader, className)
    }
}
