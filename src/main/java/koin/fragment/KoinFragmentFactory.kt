package koin.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

class KoinFragmentFactory(
    private val scope: cl1.a_2? = null
) : FragmentFactory(), pk1.a_2 {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val fragmentClass = Class.forName(className).kotlin
        // Check if Fragment can be target from Koin or instantiate standard way
        val fragment = if (scope != null) {
            scope.k<Fragment>(fragmentClass)
        } else {
            getKoin().i<Fragment>(fragmentClass)
        }
        // A null result from either the scope or global Koin falls back to FragmentFactory's
        // standard no-argument construction.
        return fragment ?: super.instantiate(classLoader, className)
    }
}
