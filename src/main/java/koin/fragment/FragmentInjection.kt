package koin.fragment

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import org.koin.android.ext.android.get
import org.koin.core.scope.Scope

/**
 * A util file for injections in [Fragment]
 */

/**
 * Inject the custom [KoinFragmentFactory] in the current Activity.
 */
fun FragmentActivity.setKoinFragmentFactory(scope: Scope? = null) {
    // Without a scope, the FragmentFactory registered in Koin is used
    supportFragmentManager.fragmentFactory = scope?.let(::KoinFragmentFactory)
        ?: get<FragmentFactory>()
}
