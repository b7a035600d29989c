/*
 * Exposes a given fragment as a function returning that same instance.
 */
package com.`20`

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment): () -> Fragment {
    override fun invoke(): Fragment {
       return fragment
    }
}
